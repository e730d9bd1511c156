package app.overlay

import engine.OverlayNative
import model.ControlBundle
import model.LayerGroup
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Edits the layers shown on engine id [id]. Loaded layers get handles in [model] (its index); handle 0 is
 * no layer, as with the engine. A layer's parameter setters are kept so that [refresh] can apply them again.
 */
class OverlayEditor(private val id: Int, private val worker: ScheduledExecutorService = overlayWorker()) {
    private val handles = arrayListOf("")
    private val params = HashMap<String, List<(Int) -> Unit>>()
    val groups = HashMap<Int, LayerGroup>()
    val selected = HashMap<Int, String>()
    val highlighted = HashMap<Int, String>()

    fun activeId() = id
    fun model(): List<String> = synchronized(handles) { handles.toList() }
    fun load(name: String) { synchronized(handles) { if (name !in handles) handles += name } }
    fun selectLayer(id: Int, name: String) = synchronized(selected) { selected[id] = name }
    fun highlightLayer(id: Int, name: String) = synchronized(highlighted) { highlighted[id] = name }
    fun refresh(name: String) = synchronized(params) { params[name] }.orEmpty().forEach { it(id) }
    fun post(block: () -> Unit) = worker.execute(block)

    fun collectLayers(group: LayerGroup, targets: ArrayList<ControlBundle>, tasks: ArrayList<(Int) -> Unit>) {
        targets += group.bundles
        tasks += group.params
    }

    /** Loads the layers and keeps the setters as theirs. */
    fun storeLayers(targets: ArrayList<ControlBundle>, tasks: ArrayList<(Int) -> Unit>) = targets.forEach {
        load(it.name())
        synchronized(params) { params[it.name()] = tasks.toList() }
    }

    /** Calls [block] with the active engine id once [delay] ms have passed. */
    fun scheduleAfter(delay: Long, block: (Int) -> Unit) {
        worker.schedule(Runnable { block(id) }, delay, TimeUnit.MILLISECONDS)
    }

    fun bindGroup(id: Int, target: LayerGroup) = synchronized(groups) { groups[id] = target }

    /** Attaches the loaded targets to engine id [id] and applies the setters to it. */
    fun applyTargets(id: Int, targets: ArrayList<ControlBundle>, tasks: ArrayList<(Int) -> Unit>) {
        OverlayNative.attachLayersK(id, handlesOf(targets))
        tasks.forEach { it(id) }
    }

    fun applyTargetsN(index: Int, layerList: ArrayList<ControlBundle>, handlerList: ArrayList<(Int) -> Unit>) {
        OverlayNative.attachLayersO(index, handlesOf(layerList))
        handlerList.forEach { it(index) }
    }

    private fun handlesOf(targets: List<ControlBundle>) = model().let { m -> targets.map { m.indexOf(it.name()) }.filter { it > 0 }.toIntArray() }
}

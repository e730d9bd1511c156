package app.overlay

import engine.OverlayEngine
import model.Batch
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/** An overlay shown on engine id [sid]: its items (item id to position) and the selection among them. */
class OverlayConfig(val sid: Int, private val worker: ScheduledExecutorService = overlayWorker()) {
    val items = LinkedHashMap<Int, Any>()
    var selection: Map<Int, Any> = emptyMap(); private set
    var finished: Boolean? = null; private set

    companion object {
        fun collectItems(overlay: OverlayConfig, batch: Batch, sids: ArrayList<Int>, positions: ArrayList<Any>) {
            batch.items.forEach { (sid, position) -> sids += sid; positions += position }
        }

        fun updateLists(overlay: OverlayConfig, sids: ArrayList<Int>, positions: ArrayList<Any>) =
            synchronized(overlay) { sids.forEachIndexed { i, sid -> overlay.items[sid] = positions[i] } }

        /** Calls [cb] with the overlay's engine id once [delayMs] has passed. */
        fun runWithCallback(overlay: OverlayConfig, delayMs: Long, cb: (Int) -> Unit) {
            overlay.worker.schedule(Runnable { cb(overlay.sid) }, delayMs, TimeUnit.MILLISECONDS)
        }

        /** The items become the selection, and the overlay on engine id [sid] is selected while it holds one. */
        fun applySelection(overlay: OverlayConfig, sid: Int, sids: ArrayList<Int>, positions: ArrayList<Any>, finished: Boolean?) {
            synchronized(overlay) { overlay.selection = sids.zip(positions).toMap(); overlay.finished = finished }
            OverlayEngine.instance.setSelected(sid, sids.isNotEmpty())
        }
    }
}

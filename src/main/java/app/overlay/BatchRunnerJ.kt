package app.overlay

import model.ControlBundle
import model.LayerGroup

class BatchRunnerJ(private val owner: OverlayEditor, private val group: LayerGroup, private val delay: Long, private val target: LayerGroup) : () -> Unit {
    override fun invoke() {
        val targets = arrayListOf<ControlBundle>()
        val tasks = arrayListOf<(Int) -> Unit>()
        // Fresh lists on every invoke, filled now rather than when the delay fires.
        owner.collectLayers(group, targets, tasks)
        owner.storeLayers(targets, tasks)
        // Once the delay has passed, bind the target group and apply the collected entries
        owner.scheduleAfter(delay) { id ->
            owner.bindGroup(id, target)
            // The lists applied here are the same instances stored above, captured by the closure.
            owner.applyTargets(id, targets, tasks)
        }
    }
}

/*
 * Gathers the group's layers and handlers into fresh lists and stores them on the owner. After the
 * delay it binds the target group and applies those same lists at the scheduled index.
 */
package app.overlay

import model.ControlBundle
import model.LayerGroup

class BatchSetterN(private val owner: OverlayEditor, private val group: LayerGroup, private val delay: Long, private val target: LayerGroup) : (Int) -> Unit {
    override fun invoke(i: Int) {
        val layerList = arrayListOf<ControlBundle>()
        val handlerList = arrayListOf<(Int) -> Unit>()
        owner.collectLayers(group, layerList, handlerList)
        owner.storeLayers(layerList, handlerList)
        owner.scheduleAfter(delay) { index -> owner.bindGroup(index, target); owner.applyTargetsN(index, layerList, handlerList) }
    }
}

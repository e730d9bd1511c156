/*
 * Selects and loads the layer at once. A delayed step then looks up both names in the owner's
 * model, swaps the layers on the native side and refreshes the target.
 */
package app.overlay

import model.ControlBundle
import engine.OverlayNative

// Loads the layer, then after the delay attaches the target and detaches the source layer
class LayerRunnerO(private val owner: OverlayEditor, private val layer: ControlBundle, private val delay: Long, private val target: ControlBundle) : () -> Unit {
    override fun invoke() { owner.selectLayer(owner.activeId(), layer.name()); owner.load(layer.name())
        owner.scheduleAfter(delay) { id -> val index = owner.model().indexOf(target.name())
            // The target is highlighted and attached only when its index is above zero. The detach
            // below checks the same rule for the source on its own, and the refresh runs in every
            // case.
            if (index > 0) { owner.highlightLayer(owner.activeId(), target.name()); OverlayNative.attachLayersO(id, intArrayOf(index)) }
            val source = owner.model().indexOf(layer.name()); if (source > 0) OverlayNative.detachLayersO(id, intArrayOf(source))
            owner.refresh(target.name()) }
    }
}

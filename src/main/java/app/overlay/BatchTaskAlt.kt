/*
 * Runs the batch flow as a function of an id: ids and positions are collected from the captured
 * batch and passed on. A callback that applies the selection with those lists is then handed to
 * runWithCallback together with the delay.
 */
package app.overlay

import model.Batch

class BatchTaskAlt(
    private val overlay: OverlayConfig,
    private val batch: Batch,
    private val delayMs: Long,
    private val finished: Boolean?,
) : (Int) -> Unit {
    // The id argument is not used; the work only depends on the captured batch.
    override fun invoke(sid: Int) {
        // New lists per invocation; the order of collect, then update, then run matters because
        // the callback reads these lists.
        val sids = arrayListOf<Int>()
        val positions = arrayListOf<Any>()
        OverlayConfig.collectItems(overlay, batch, sids, positions)
        OverlayConfig.updateLists(overlay, sids, positions)

        val callback = Callback(sids, positions)
        OverlayConfig.runWithCallback(overlay, delayMs, callback)
    }

    private inner class Callback(
        private val sids: ArrayList<Int>,
        private val positions: ArrayList<Any>,
    ) : (Int) -> Unit {
        /**
         * This id comes from runWithCallback, not from the id passed to the outer invoke.
         */
        override fun invoke(newSid: Int) = OverlayConfig.applySelection(overlay, newSid, sids, positions, finished)
    }
}

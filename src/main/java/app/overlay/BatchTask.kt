/*
 * Gathers ids and positions from a batch into new lists and hands them to the overlay config. It
 * then runs a callback that applies the selection for the id the callback receives, using those
 * same lists and the finished flag.
 */
package app.overlay

import model.Batch

class BatchTask(
    private val overlay: OverlayConfig,
    private val batch: Batch,
    private val delayMs: Long,
    private val finished: Boolean?,
) : () -> Unit {
    override fun invoke() {
        // New lists on every call, so repeated runs share no state; collectItems must fill them
        // before updateLists reads them.
        val sids = arrayListOf<Int>()
        val positions = arrayListOf<Any>()
        OverlayConfig.collectItems(overlay, batch, sids, positions)
        OverlayConfig.updateLists(overlay, sids, positions)

        // The callback holds the same list objects, so applySelection sees whatever collectItems
        // and updateLists left in them.
        val callback = Callback(sids, positions)
        OverlayConfig.runWithCallback(overlay, delayMs, callback)
    }

    private inner class Callback(
        private val sids: ArrayList<Int>,
        private val positions: ArrayList<Any>,
    ) : (Int) -> Unit {
        override fun invoke(sid: Int) = OverlayConfig.applySelection(overlay, sid, sids, positions, finished)
    }
}

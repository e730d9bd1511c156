/*
 * Callbacks for a tap or a touch on a list item, given its view and position.
 */
package recycler

import android.view.MotionEvent
import android.view.View

interface OnItemClickListener {
    fun onItemClick(view: View, position: Int)
}

interface OnItemTouchListener {
    fun onItemTouch(view: View, event: MotionEvent, position: Int)
}

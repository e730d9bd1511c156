/*
 * Formats a fixed time once, posts it as a countdown event on the default EventBus, and shows it
 * in the fragment's time text.
 */
package conversation

import event.CountdownEvent
import org.greenrobot.eventbus.EventBus
import util.TimeUtils

class TimeUpdateCoroutine(
    private val time: Long,
    private val fragment: ConversationFragment,
) {
    suspend operator fun invoke() {
        val formatTime = TimeUtils.format(time)
        EventBus.getDefault().post(CountdownEvent(formatTime))
        fragment.binding.timeText.setText(formatTime)
    }
}

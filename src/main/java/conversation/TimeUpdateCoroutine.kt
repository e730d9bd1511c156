package conversation

import event.CountdownEvent
import n20.c_2
import to.TimeUtils

class TimeUpdateCoroutine(
    private val time: Long,
    private val fragment: ConversationFragment,
) {
    suspend operator fun invoke() {
        // The same formatted string goes to the event and the time text.
        val formatTime = TimeUtils.format(time)
        c_2.f().o(CountdownEvent(formatTime))
        fragment.binding.timeText.setText(formatTime)
    }
}

/*
 * Re-enables the microphone on the fragment's input panel when invoked.
 */
package conversation

class MicStateAction(
    private val fragment: ConversationFragment,
) : () -> Unit {
    override fun invoke() {
        fragment.binding.inputPanel.setMicEnabled(true)
    }
}

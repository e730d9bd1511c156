/*
 * A horizontal input row built in code, with a text field, a send button and a mic button that
 * starts disabled until setMicEnabled turns it on. The host sets onSend to receive the typed text.
 */
package conversation

import android.content.Context
import android.util.AttributeSet
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout

/** The conversation's input: text with its send button, and the hold-to-talk button. */
class InputPanel(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    val input = EditText(context)
    val send = Button(context).apply { text = "发送" }
    val mic = Button(context).apply { text = "按住说话"; isEnabled = false }
    var onSend: (String) -> Unit = {}

    init {
        // Zero width with weight 1 lets the field take whatever width the two buttons leave.
        addView(input, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(send)
        addView(mic)
        send.setOnClickListener {
            val text = input.text.toString().trim()
            // Whitespace-only input sends nothing, and the field is cleared only after onSend
            // returns; for example, "  hi " sends "hi".
            if (text.isNotEmpty()) onSend(text).also { input.setText("") }
        }
    }

    /** Back to typing: nothing typed, not talking. */
    fun resetState() {
        input.setText("")
        mic.isPressed = false
    }

    fun setMicEnabled(enabled: Boolean) {
        mic.isEnabled = enabled
    }
}

/*
 * A dialog with the lucky draw drawn in Compose from RollerViewModel. On creation it loads the
 * wheel and the draw records. Each non-empty prizeKey loads the wheel again so the draws left stay
 * current. RollerScreen draws a scrolling line of wins, the wheel as a three-by-three grid whose
 * null slot is the draw button, and the draws left. winsText turns the records' span highlights
 * into Compose styles.
 */
package roller

import android.os.Bundle
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.viewModels
import com.welvidor.ivp.core.api.model.RollerDrawRecord
import theme.PreviewContainer

/**
 * The seven-day lucky draw: eight prizes round a draw button, the draws left and everyone's wins
 * scrolling past. A draw lights up the prize won.
 */
class RollerDialogFragment : DialogFragment() {
    companion object {
        fun newInstance() = RollerDialogFragment()
    }

    /**
     * Scoped to this dialog, so a new dialog starts with a fresh model.
     */
    private val viewModel: RollerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loaded in onCreate, not onCreateView, so a rebuilt view does not refetch.
        viewModel.loadRollerInfo()
        viewModel.loadDrawRecords()
        // a draw spends one: the count is read again
        viewModel.prizeKey.observe(this) { if (it.isNotEmpty()) viewModel.loadRollerInfo() }
    }

    /**
     * The composable reads LiveData itself, so no view state is kept here.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ComposeView(requireContext()).apply { setContent { PreviewContainer { RollerScreen(viewModel) } } }
}

@Composable
internal fun RollerScreen(viewModel: RollerViewModel) {
    val info by viewModel.rollerInfo.observeAsState()
    val prizeKey by viewModel.prizeKey.observeAsState()
    val records by viewModel.drawRecords.observeAsState(emptyList())
    Column(Modifier.background(Color(0xFF6B40DD)).padding(12.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        Text(winsText(records), Modifier.width(240.dp).basicMarquee(Int.MAX_VALUE), color = Color.White, maxLines = 1)
        // Nine slots in chunks of three make a 3×3 grid. Nothing is drawn until info has loaded.
        info?.awardList?.chunked(3)?.forEach { row ->
            Row {
                row.forEach { award ->
                    val slot = Modifier.size(80.dp).padding(4.dp)
                    if (award == null) {
                        // Every null slot becomes the draw button, including centre index 4.
                        Button(onClick = viewModel::loadPrize, modifier = slot) { Text("抽奖") }
                    } else {
                        // Only the slot whose awardKey equals the latest prizeKey lights up.
                        val won = award.awardKey == prizeKey
                        Box(slot.background(if (won) Color(0xFFFFD88B) else Color.White).semantics(true) { selected = won },
                            contentAlignment = Alignment.Center) {
                            Text("${award.awardName}x${award.awardNum}", textAlign = TextAlign.Center)
                        }
                    }
                }
            }
        }
        // Shows 0 until the wheel info has loaded.
        Text("剩余抽奖次数：${info?.leftDrawTimes ?: 0}", color = Color.White)
    }
}

/** The win messages one after another, their highlights kept. */
private fun winsText(records: List<RollerDrawRecord>) = buildAnnotatedString {
    records.forEach { record ->
        val message = buildWinMessage(record) as Spanned
        // Where this message begins in the combined text. Span offsets are relative to the
        // message, so they are shifted by this.
        val start = length
        // Four spaces keep the messages apart in the scrolling line.
        append("$message    ")
        message.getSpans(0, message.length, ForegroundColorSpan::class.java).forEach {
            // For example, a second message starting at 20 whose nickname span is 3–7 is styled at
            // 23–27.
            addStyle(SpanStyle(Color(it.foregroundColor)), start + message.getSpanStart(it), start + message.getSpanEnd(it))
        }
    }
}

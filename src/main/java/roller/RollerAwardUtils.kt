package roller

import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import com.welvidor.ivp.core.api.model.RollerBean
import com.welvidor.ivp.core.api.model.RollerDrawRecord
import util.isValidIndex

// Replaces the middle of nicknames longer than four characters with a single asterisk.
fun maskNickname(nickname: String): String {
    if (nickname.length <= 4) {
        return nickname
    }
    // Keeps the first two characters and the last one. For example, "abcdef" becomes "ab*f", while
    // "abcd" is returned as is.
    return nickname.replaceRange(2, nickname.length - 1, "*")
}

// Fills nine slots; index 4 stays empty, so awards after the fourth move one slot on.
fun buildAwardSlots(awardList: List<RollerBean>): List<RollerBean?> {
    val slots = mutableListOf<RollerBean?>()
    for (position in 0 until 9) {
        when {
            position <= 3 -> {
                if (awardList.isValidIndex(position)) {
                    slots.add(awardList[position])
                } else {
                    slots.add(null)
                }
            }

            position == 4 -> {
                slots.add(null)
            }

            else -> {
                // Slots 5 to 8 take awards 4 to 7. Awards past the eighth are dropped, and missing
                // ones leave null slots.
                val awardIndex = position - 1
                if (awardList.isValidIndex(awardIndex)) {
                    slots.add(awardList[awardIndex])
                } else {
                    slots.add(null)
                }
            }
        }
    }
    return slots
}

fun buildWinMessage(record: RollerDrawRecord): CharSequence {
    val highlightColor = Color.parseColor("#FFD88B")
    val nicknameSeparator = "抽中"
    val awardText = "${record.awardName}x${record.awardNum}"
    // The exclusive spans keep text appended next to the nickname or award uncoloured.
    return SpannableStringBuilder("恭喜 ")
        .append(maskNickname(record.nickname), ForegroundColorSpan(highlightColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        .append(nicknameSeparator)
        .append(awardText, ForegroundColorSpan(highlightColor), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

package record

import androidx.compose.ui.graphics.Color

/** One exchange or withdrawal row; [needRequest] marks a withdrawal, which is paid out by request. */
data class RecordItemModel(
    val id: String,
    val needRequest: Boolean,
    val amount: Int,
    val level: RecordLevelItem,
    val time: String,
    val remark: String = "",
)

/** A record's status as shown: its name, colour and whether "retry remittance" is offered. */
data class RecordLevelItem(val name: String, val color: Color, val canRetry: Boolean)

object RecordFormatter {
    const val FAILED = 5
    private val names = listOf("审核中", "审核通过", "审核未通过", "打款中", "已到账", "打款失败", "兑换成功")
    private val pending = Color(0xFFFF8B1F)
    private val done = Color(0xFF3E7800)
    private val refused = Color(0xFFFC5471)
    private val colors = listOf(pending, done, refused, pending, done, refused, done)

    /** "2026-01-02 10:20:30" → "2026-01-02 10:20". */
    fun formatTime(time: String): String = time.take(16)

    @Suppress("UNUSED_PARAMETER")
    fun formatAmount(amount: Int, time: String): String = "${amount}钻石"

    /**
     * The status [level] as shown; a failed payout offers a retry unless one was already sent
     * ([buttonLevel] > 0) or [canRetry] is false.
     */
    fun createLevelItem(level: Int, buttonLevel: Int = 0, canRetry: Boolean = true): RecordLevelItem =
        RecordLevelItem(
            names.getOrElse(level) { "" },
            colors.getOrElse(level) { pending },
            canRetry && level == FAILED && buttonLevel == 0,
        )
}

package app.log

/**
 * 消息日志
 */
internal data class MessageLog(
    var content: CharSequence,
    var filtered: Boolean = false,
)

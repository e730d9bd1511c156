package app.log

/**
 * 请求日志
 */
internal data class RequestLog(
    var content: CharSequence,
)

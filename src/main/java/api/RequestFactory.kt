package api

/**
 * One request of the command-code transport.
 */
data class CommandRequest(val code: Int, val params: Map<String, Any?>)

object RequestFactory {
    @JvmStatic
    fun create(params: Map<String, Any?>, code: Int): CommandRequest = CommandRequest(code, params)
}

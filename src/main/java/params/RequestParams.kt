/*
 * Builds the param maps for command-code requests, each one starting from the userId.
 */
package params

/**
 * Params of the command-code requests.
 */
object RequestParams {
    @JvmStatic
    fun build(userId: Int): Map<String, Any?> = mapOf("userId" to userId)

    /**
     * feedback(7, "hi") gives userId 7 and content "hi"; a null content stays as a null value.
     */
    @JvmStatic
    fun feedback(userId: Int, content: String?): Map<String, Any?> = build(userId) + ("content" to content)
}

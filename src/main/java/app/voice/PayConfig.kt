package app.voice

/**
 * WeChat Pay settings of this build.
 */
object PayConfig {
    /** The app's WeChat Open Platform id; none is registered for this build. */
    @JvmStatic
    fun appId(): String = ""
}

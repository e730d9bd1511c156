package params

/** What a third-party (WeChat) login sends besides the openId. */
object ThirdPartyParams {
    @JvmStatic
    fun build(openId: String): Map<String, String> = mapOf("platform" to "wechat", "openId" to openId)
}

package config

import android.content.Context
import network.ApiHolder

/**
 * Settings of this build: the agreement pages (served by the app's server as files) and the
 * customer-service QQ number.
 */
object Config {
    const val SERVICE_QQ = "800012345"

    @JvmStatic
    fun getUserRegistProtocol(context: Context): String = ApiHolder.baseUrl + "files/user_regist_protocol.html"

    @JvmStatic
    fun getUserPrivacyProtocol(context: Context): String = ApiHolder.baseUrl + "files/user_privacy_protocol.html"
}

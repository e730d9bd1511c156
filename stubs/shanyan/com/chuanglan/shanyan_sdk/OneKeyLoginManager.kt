/*
 * Stand-in for Chuanglan's one-key-login SDK (Shanyan, com.chuanglan.shanyan_sdk; its AAR comes from
 * the vendor only, no registry serves it): init only. Shanyan checks the app id with its server and
 * the carriers' gateways, which can't be reached here, so init answers as the SDK does for an app id
 * it can't verify: code 1023, never the 1022 of success.
 */
package com.chuanglan.shanyan_sdk

import android.content.Context
import com.chuanglan.shanyan_sdk.listener.InitListener

class OneKeyLoginManager private constructor() {
    fun init(context: Context, appId: String, listener: InitListener) {
        listener.getInitStatus(1023, "{\"innerCode\":1023,\"innerDesc\":\"appId verification failed: $appId\"}")
    }

    companion object {
        private val instance = OneKeyLoginManager()

        @JvmStatic
        fun getInstance(): OneKeyLoginManager = instance
    }
}

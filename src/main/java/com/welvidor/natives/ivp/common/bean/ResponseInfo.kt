package com.welvidor.natives.ivp.common.bean

/**
 * The server's envelope around every reply: [code] is [SUCCESS] when the call worked, otherwise
 * [message] says why.
 */
class ResponseInfo<out T>(
    val code: Int = 0,
    val message: String = "",
    val data: T,
) {
    val isSuccess: Boolean get() = code == SUCCESS

    companion object {
        const val SUCCESS = 200
    }
}

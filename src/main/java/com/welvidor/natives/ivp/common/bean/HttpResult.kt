package com.welvidor.natives.ivp.common.bean

/**
 * The outcome of one request: the payload, the server's refusal with its code and message, or an
 * error that kept the request from an answer (no network, bad reply).
 */
sealed class HttpResult<out T> {
    data class Success<out T>(val data: T) : HttpResult<T>()
    data class Failure(val code: Int, val message: String) : HttpResult<Nothing>()
    data class Error(val exception: Throwable) : HttpResult<Nothing>()
}

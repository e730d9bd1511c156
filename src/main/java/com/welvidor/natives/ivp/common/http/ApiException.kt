package com.welvidor.natives.ivp.common.http

/**
 * The server answered with an error [code] instead of data.
 */
class ApiException(val code: Int, message: String) : RuntimeException(message)

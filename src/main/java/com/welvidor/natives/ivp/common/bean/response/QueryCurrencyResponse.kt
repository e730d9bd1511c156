/*
 * A currency balance as the server returns it.
 */
package com.welvidor.natives.ivp.common.bean.response

data class QueryCurrencyResponse(
    val amount: Long = 0L,
)

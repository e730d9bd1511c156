package com.welvidor.natives.ivp.common.bean

/**
 * One page of a list.
 */
class CommonListResponse<T>(
    val list: List<T> = emptyList(),
    val totalPages: Int = 0,
)

/*
 * Parcelable income snapshot that IncomeActivity.start passes as an intent extra.
 */
package com.welvidor.natives.ivp.income

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IncomeModel(
    val diamondAmount: Long,
    val rate: Int,
    val canWithdraw: Boolean,
) : Parcelable

package com.welvidor.natives.ivp.common.bean.event

/** A recharge has gone through. */
class RechargeEvent

/** A returning user's prizes. */
class ReturnEvent {
    data class ReturnPrizeBean(val name: String = "", val num: Int = 0)
}

package com.welvidor.natives.ivp.common.bean.event

/** A recharge has gone through. */
class RechargeEvent

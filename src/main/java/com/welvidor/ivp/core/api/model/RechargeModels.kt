package com.welvidor.ivp.core.api.model

/** An order to pay: WeChat's pay request fields, or Alipay's order string. */
data class RechargeOrderResponse(
    val orderNo: String = "",
    val appId: String = "",
    val partnerId: String = "",
    val prepayId: String = "",
    val packageValue: String = "",
    val nonceStr: String = "",
    val timeStamp: String = "",
    val sign: String = "",
    val orderInfo: String = "",
)

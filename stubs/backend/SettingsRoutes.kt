/*
 * Stand-in backend: the agreement pages, feedback (command 1072), the fate card on sale, the
 * payment ways and recharge orders. Orders stay unpaid: no payment service confirms them here.
 */
package backend

import java.util.UUID

class Order(val orderNo: String, val userId: Int, val payType: Int, val amount: Int, val levelId: Int)

class SettingsState {
    /** Feedback received: user and text. */
    val feedbacks = mutableListOf<Pair<Int, String>>()
    var fateCardOnSale = true
    val privileges = mutableListOf("专属标识" to "昵称旁亮起缘分月卡标识", "优先推荐" to "每天优先推荐给在线的人", "免费私信" to "每天免费发送 20 条私信")
    /** The fate card's levels by id: days and price (yuan). */
    val levels = linkedMapOf(1 to (7 to 199), 2 to (14 to 299))
    var wxPayOpen = true
    var zfbPayOpen = true
    val orders = mutableListOf<Order>()
}

private fun page(title: String) = "<html><body><h1>$title</h1></body></html>".toByteArray()

fun installSettingsRoutes(b: Backend) {
    val s = b.keep(SettingsState())
    b.putFile("user_regist_protocol.html", page("用户注册协议"))
    b.putFile("user_privacy_protocol.html", page("用户隐私协议"))

    b.route("cmd/1072") { c ->
        val text = c.str("content").trim()
        if (text.isEmpty()) throw Refused(400, "发送内容不能为空")
        if (text.length > 140) throw Refused(400, "反馈不能超过140字")
        b.state<Core>().user(c.userId)
        s.feedbacks += c.userId to text
        mapOf("count" to s.feedbacks.size)
    }
    b.route("v1/seek/vipInfo") { _ ->
        if (!s.fateCardOnSale) throw Refused(500, "缘分月卡暂未开放")
        mapOf(
            "privileges" to s.privileges.map { mapOf("title" to it.first, "desc" to it.second) },
            "levels" to s.levels.values.map { it.second },
        )
    }
    b.route("/v1/vip/getPayConfig") { _ -> mapOf("wxPayOpen" to s.wxPayOpen, "zfbPayOpen" to s.zfbPayOpen) }
    b.route("v1/recharge/createOrder") { c ->
        val payType = c.int("payType")
        if (!(payType == 1 && s.wxPayOpen || payType == 2 && s.zfbPayOpen)) throw Refused(400, "暂不支持该支付方式")
        if (c.int("orderType") != 201) throw Refused(400, "订单类型不支持")
        val (days, price) = s.levels[c.int("levelId")] ?: throw Refused(400, "该等级不存在")
        if (c.int("amount") != price) throw Refused(400, "金额不符")
        val order = Order("FC" + System.nanoTime(), c.userId, payType, price, c.int("levelId"))
        s.orders += order
        // In real WeChat Pay and Alipay app payments, the parameters carry a signature made over
        // the fields with the merchant's key. Here appId and partnerId are fixed strings, sign is
        // only the order's hash code, and the Alipay order string has no sign field at all.
        if (payType == 1) mapOf(
            "orderNo" to order.orderNo, "appId" to "wx0000standin", "partnerId" to "1900000109",
            "prepayId" to "wx" + order.orderNo, "packageValue" to "Sign=WXPay", "nonceStr" to UUID.randomUUID().toString(),
            "timeStamp" to (System.currentTimeMillis() / 1000).toString(), "sign" to "%08X".format(order.hashCode()),
        ) else mapOf(
            "orderNo" to order.orderNo,
            "orderInfo" to "app_id=2021000000000000&method=alipay.trade.app.pay&out_trade_no=${order.orderNo}" +
                "&total_amount=$price.00&subject=缘分月卡${days}天",
        )
    }
}

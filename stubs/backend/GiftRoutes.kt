/*
 * Stand-in backend: the gift list, each user's backpack, the WeChat gift, the coin balance
 * (command 2377), the custom greeting and its review, the greeting list, and manual greetings.
 */
package backend

class GiftState {
    data class Gift(val giftSn: Int, val giftName: String, val giftSendCur: Int, val weiXinType: Int = 0, val hide: Boolean = false)
    /** One backpack item; stuffType 2 is a gift. */
    data class Stuff(val stuffType: Int, val stuffSn: Int, val stuffTips: String, var stuffNum: Int)
    /** A custom greeting; isEdit is 0 while it is under review. */
    data class Greeting(val text: String, val imgUrl: String, val audioUrl: String, val time: Int, var isEdit: Int)

    val gifts = mutableListOf(
        Gift(1, "玫瑰", 10), Gift(2, "棒棒糖", 20), Gift(3, "跑车", 520, hide = true), Gift(9, "微信", 99, weiXinType = 1),
    )
    val backpacks = HashMap<Int, MutableList<Stuff>>()
    /** Users whose WeChat gift can be sent: user → gift serial. */
    val weiXinGifts = HashMap<Int, Int>()
    val balances = HashMap<Int, Long>()
    /** Backpack gifts sent: sender, receiver, item. */
    val sent = mutableListOf<Triple<Int, Int, Int>>()
    val greetings = HashMap<Int, Greeting>()
    /** Users sent a manual greeting, in order. */
    val manualGreetings = mutableListOf<Int>()

    fun backpack(userId: Int) = backpacks.getOrPut(userId) { mutableListOf() }
}

fun installGiftRoutes(b: Backend) {
    val s = b.keep(GiftState())
    s.backpack(10001) += listOf(GiftState.Stuff(2, 5, "小熊", 2), GiftState.Stuff(1, 7, "进场特效", 1))
    s.weiXinGifts[10002] = 9
    s.balances[10001] = 1200

    b.route("v1/gift/giftListNew") { _ -> mapOf("list" to s.gifts) }
    b.route("v1/user/storage/list") { call -> mapOf("stuffList" to s.backpack(call.userId)) }
    b.route("v1/gift/hasWeiXinGift") { call ->
        s.weiXinGifts[call.userId]?.let { mapOf("status" to 1, "giftSn" to it) } ?: mapOf("status" to 0)
    }
    b.route("cmd/2377") { call -> mapOf("amount" to (s.balances[call.userId] ?: 0L)) }
    b.route("v1/user/storage/send") { call ->
        val to = b.state<Core>().user(call.int("toUserId")).userId
        val num = call.int("sendNum", 1)
        val pack = s.backpack(call.userId)
        val item = pack.firstOrNull { it.stuffType == 2 && it.stuffSn == call.int("stuffSn") }
        if (item == null || num <= 0 || item.stuffNum < num) throw Refused(400, "背包礼物不足")
        item.stuffNum -= num
        if (item.stuffNum == 0) pack.remove(item)
        repeat(num) { s.sent += Triple(call.userId, to, item.stuffSn) }
        mapOf("stuffSn" to item.stuffSn, "stuffNum" to item.stuffNum)
    }
    b.route("v1/autoChatDef/get") { call -> s.greetings[call.userId] ?: GiftState.Greeting("", "", "", 0, 1) }
    b.route("v1/autoChatDef/save") { call ->
        if (s.greetings[call.userId]?.isEdit == 0) throw Refused(400, "招呼审核中，暂不能修改")
        GiftState.Greeting(call.str("text"), call.str("imgUrl"), call.str("audioUrl"), call.int("time"), 0)
            .also { s.greetings[call.userId] = it }
    }
    // type 1 (out of room): the user's custom greeting, once saved
    b.route("/v1/user/greeting/list") { call ->
        mapOf("list" to if (call.int("type") == 1) listOfNotNull(s.greetings[call.userId]) else emptyList())
    }
    b.route("/v1/alias/send/manual/greeting") { call ->
        s.manualGreetings += b.state<Core>().user(call.userId).userId
        mapOf("userId" to call.userId)
    }
}

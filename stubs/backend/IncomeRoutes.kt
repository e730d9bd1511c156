/*
 * Stand-in backend: income. Each user's diamond and gold-bean balances and Alipay payout account,
 * the rate (diamonds to one yuan), the exchange offers, exchange and withdrawal records (a
 * withdrawal's payout can fail and be retried) and today's chat, call and gift income.
 */
package backend

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class Wallet(var diamond: Long = 20000, var gold: Long = 0, var zfbName: String = "", var zfbAccount: String = "")

/** [type] 1 = exchange, 2 = withdrawal; [amount] in diamonds; [status] 0 审核中 … 5 打款失败, 6 兑换成功. */
class IncomeRecord(val id: String, val userId: Int, val type: Int, val amount: Long, var status: Int, val time: String, val remark: String = "")

class Offer(val id: Int, val coin: Long, val diamond: Long)

/** One income entry of a flow: [flow] is "letter", "voice" or "gift". */
class RewardFlow(val userId: Int, val flow: String, val nickname: String, val content: String, val income: Long, val time: String)

class Income {
    var rate = 100
    var canWithdraw = true
    var minWithdraw = 20
    val offers = listOf(Offer(1, 5000, 5000), Offer(2, 10000, 10000), Offer(3, 50000, 50000), Offer(4, 500000, 500000))
    val wallets = HashMap<Int, Wallet>()
    /** Newest first. */
    val records = mutableListOf<IncomeRecord>()
    val flows = mutableListOf<RewardFlow>()

    fun wallet(userId: Int) = wallets.getOrPut(userId) { Wallet() }

    fun addRecord(userId: Int, type: Int, amount: Long, status: Int, remark: String = ""): IncomeRecord =
        IncomeRecord((records.size + 1).toString(), userId, type, amount, status, now(), remark).also { records.add(0, it) }
}

private fun now() = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())

fun installIncomeRoutes(b: Backend) {
    val s = b.keep(Income())
    for (id in b.state<Core>().users.keys) {
        s.flows += RewardFlow(id, "letter", "阿杰", "私信", 20, now())
        s.flows += RewardFlow(id, "voice", "晓晓", "语音通话3分钟", 180, now())
        s.flows += RewardFlow(id, "gift", "阿杰", "玫瑰x2", 100, now())
    }

    b.route("v1/wealth/native/withdrawInfo") { call ->
        val w = s.wallet(call.userId)
        mapOf(
            "diamondAmount" to w.diamond, "rate" to s.rate, "canWithdraw" to s.canWithdraw, "minWithdraw" to s.minWithdraw,
            "zfbName" to w.zfbName, "zfbAccount" to w.zfbAccount,
            "exchangeList" to s.offers.map { mapOf("id" to it.id, "coin" to it.coin, "diamond" to it.diamond) },
        )
    }
    b.route("v1/wealth/native/exchangeGold") { call ->
        val offer = s.offers.find { it.id == call.int("id") } ?: throw Refused(400, "兑换项不存在")
        val w = s.wallet(call.userId)
        if (w.diamond < offer.diamond) throw Refused(400, "钻石余额不足")
        w.diamond -= offer.diamond
        w.gold += offer.coin
        s.addRecord(call.userId, 1, offer.diamond, 6, "兑换${offer.coin}金豆")
        mapOf("diamondAmount" to w.diamond, "goldAmount" to w.gold)
    }
    b.route("v1/wealth/native/saveZfbAccount") { call ->
        if (call.str("name").isBlank() || call.str("account").isBlank()) throw Refused(400, "请填写支付宝姓名和账号")
        val w = s.wallet(call.userId)
        w.zfbName = call.str("name")
        w.zfbAccount = call.str("account")
        mapOf("result" to true)
    }
    b.route("v1/wealth/native/saveWithdraw") { call ->
        val w = s.wallet(call.userId)
        val amount = call.int("amount")
        if (!s.canWithdraw) throw Refused(400, "暂不能提现")
        if (w.zfbAccount.isEmpty()) throw Refused(400, "请先添加收款支付宝账号")
        if (amount < s.minWithdraw || amount % 10 != 0) throw Refused(400, "单次提现金额需大于${s.minWithdraw}元，必须为10的倍数")
        val diamonds = amount.toLong() * s.rate
        if (diamonds > w.diamond) throw Refused(400, "钻石余额不足")
        // The diamonds leave the wallet at once, but no money is transferred to the saved Alipay
        // account.
        w.diamond -= diamonds
        s.addRecord(call.userId, 2, diamonds, 0, "提现${amount}元")
        mapOf("result" to true)
    }
    b.route("v1/wealth/native/withdrawLog") { call ->
        val mine = s.records.filter { it.userId == call.userId }
        val size = call.int("pageSize", 10).coerceAtLeast(1)
        val page = mine.drop((call.int("page", 1) - 1).coerceAtLeast(0) * size).take(size)
        mapOf(
            "list" to page.map { mapOf("id" to it.id, "type" to it.type, "amount" to it.amount, "status" to it.status, "time" to it.time, "remark" to it.remark) },
            "totalPages" to (mine.size + size - 1) / size,
        )
    }
    b.route("v1/wealth/native/remitRetry") { call ->
        val record = s.records.find { it.id == call.str("id") && it.userId == call.userId } ?: throw Refused(404, "记录不存在")
        if (record.status != 5) throw Refused(400, "该记录无需重新打款")
        // Only the record's status changes here; no payout is sent to Alipay.
        record.status = 3
        mapOf("status" to record.status)
    }
    b.route("/v1/income/getToday") { call ->
        mapOf("todayIncome" to s.flows.filter { it.userId == call.userId }.sumOf { it.income }.toString())
    }
    for (flow in listOf("letter", "voice", "gift")) {
        b.route("/v1/income/get" + flow.replaceFirstChar { it.uppercase() }) { call ->
            mapOf("list" to s.flows.filter { it.userId == call.userId && it.flow == flow }.map {
                mapOf("nickname" to it.nickname, "content" to it.content, "income" to it.income.toString(), "time" to it.time)
            })
        }
    }
}

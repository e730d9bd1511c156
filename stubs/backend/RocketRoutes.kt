/*
 * Stand-in backend: the matchmaker rocket (paths v1/matchmaker/...: one launch a cooldown while uses
 * last, an activity score, tasks and descriptions) and the seven-day lucky draw (/v1/task/seven/...:
 * draws left, a prize table, everyone's wins and the user's own).
 */
package backend

import java.text.SimpleDateFormat
import java.util.Date
import kotlin.random.Random

class Rocket(var totalNum: Int = 3) {
    var usedNum = 0
    var lastLaunch = 0L
    var todayScore = 23
    var recommendNum = 0
}

class Prize(val awardKey: String, val awardName: String, val awardNum: Int, val weight: Int)

class Win(val userId: Int, val nickname: String, val prize: Prize, val time: Long)

class RocketState {
    /** The server's clock in ms; tests may fix it. */
    var clock: () -> Long = System::currentTimeMillis
    var cooldown = 600
    val rockets = HashMap<Int, Rocket>()
    val tasks = mutableListOf(
        mapOf("title" to "发布动态", "desc" to "成功发布1条动态，活跃积分+10", "score" to 10, "maxScore" to 10),
        mapOf("title" to "结交密友", "desc" to "每日每新增1级以上密友，活跃积分+10", "score" to 0, "maxScore" to 20),
        mapOf("title" to "收获金豆", "desc" to "当日每获得2000金豆，活跃积分+1", "score" to 13, "maxScore" to 50),
    )
    var levelDesc = "白银：完成真人认证、实名认证、绑定邀请码的女性用户\n黄金：当日活跃积分≥30分"
    var introduce = "推流后系统会立即把你的招呼推送给异性，每次发射消耗1次火箭次数"

    fun rocket(userId: Int) = rockets.getOrPut(userId) { Rocket() }

    /** Seconds until [userId] may launch again. */
    fun secondsLeft(userId: Int) = ((rocket(userId).lastLaunch + cooldown * 1000L - clock() + 999) / 1000).coerceAtLeast(0)

    fun status(userId: Int) = mapOf(
        "cooldown" to cooldown, "remainTime" to secondsLeft(userId),
        "remainNum" to rocket(userId).run { totalNum - usedNum },
    )
}

class DrawState {
    /** Draws left by user; a user not listed has three. */
    val draws = HashMap<Int, Int>()
    val prizes = listOf(
        Prize("gold10", "金币", 10, 30), Prize("gold50", "金币", 50, 10), Prize("ring", "戒指", 1, 5),
        Prize("rose", "玫瑰", 3, 20), Prize("card", "聊天卡", 1, 15), Prize("gold100", "金币", 100, 5),
        Prize("kiss", "香吻", 2, 10), Prize("vip", "会员", 1, 5),
    )
    val wins = mutableListOf(
        Win(20001, "快乐的小星星", prizes[2], 0), Win(20002, "阿木", prizes[3], 0),
    )
    var random = Random(7)
}

fun installRocketRoutes(b: Backend) {
    val s = b.keep(RocketState())
    val d = b.keep(DrawState())
    val core = b.state<Core>()

    b.route("v1/matchmaker/check") { call -> s.status(call.userId) }
    b.route("v1/matchmaker/use") { call ->
        val rocket = s.rocket(call.userId)
        if (rocket.usedNum >= rocket.totalNum) throw Refused(201, "火箭次数已用完")
        if (s.secondsLeft(call.userId) > 0) throw Refused(202, "火箭冷却中，${s.secondsLeft(call.userId)}秒后可再次发射")
        rocket.usedNum++
        rocket.lastLaunch = s.clock()
        // This counts every other user, of either sex, and sends no greeting to any of them,
        // though the introduce text describes a push to the opposite sex.
        rocket.recommendNum += core.users.keys.count { it != call.userId }
        s.status(call.userId)
    }
    b.route("v1/matchmaker/detail") { call ->
        val rocket = s.rocket(call.userId)
        mapOf(
            "todayScore" to rocket.todayScore, "totalScore" to 100,
            "level" to if (rocket.todayScore >= 30) "黄金" else "白银",
            "usedNum" to rocket.usedNum, "totalNum" to rocket.totalNum, "recommendNum" to rocket.recommendNum,
            "taskList" to s.tasks, "levelDesc" to s.levelDesc, "introduce" to s.introduce,
        )
    }

    fun award(p: Prize) = mapOf("awardKey" to p.awardKey, "awardName" to p.awardName, "awardNum" to p.awardNum)
    b.route("/v1/task/seven/getDrawInfo") { call ->
        mapOf("remainDrawNum" to (d.draws[call.userId] ?: 3), "awardList" to d.prizes.map(::award))
    }
    b.route("/v1/task/seven/drawAward") { call ->
        val left = d.draws[call.userId] ?: 3
        if (left <= 0) throw Refused(203, "抽奖次数不足")
        var roll = d.random.nextInt(d.prizes.sumOf { it.weight })
        val prize = d.prizes.first { roll -= it.weight; roll < 0 }
        d.draws[call.userId] = left - 1
        d.wins += Win(call.userId, core.user(call.userId).nickname, prize, System.currentTimeMillis())
        mapOf("awardInfo" to award(prize))
    }
    b.route("/v1/task/seven/drawLog") { _ ->
        mapOf("list" to d.wins.asReversed().take(20).map { award(it.prize) + ("nickname" to it.nickname) })
    }
    b.route("/v1/task/seven/mineLog") { call ->
        val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
        mapOf("list" to d.wins.filter { it.userId == call.userId }.asReversed()
            .map { award(it.prize) + ("createTime" to format.format(Date(it.time))) })
    }
}

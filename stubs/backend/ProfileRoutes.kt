/*
 * Stand-in backend: the WeChat ID on file for the WeChat gift (submitted, then reviewed), the
 * user's charm level and the intimacy (heart value) between two users with its level table.
 */
package backend

/** A WeChat ID and its review status: 1 in effect, 3 refused, 4 under review, 5 none yet. */
class WeChatId(var status: Int = 5, var account: String = "")

class CoupleLevel(val level: Int, val closeness: Int, val title: String, val name: String)

class ProfileState {
    val weChat = HashMap<Int, WeChatId>()
    /** Charm by user; the level is the last one whose threshold it reaches. */
    val charm = HashMap<Int, Int>()
    val charmThresholds = listOf(0, 100, 300, 600, 1000, 2000, 5000)
    /** Heart value by pair of users, the smaller id first. */
    val closeness = HashMap<Pair<Int, Int>, Int>()
    val coupleLevels = mutableListOf(
        CoupleLevel(1, 0, "初识", ""),
        CoupleLevel(2, 100, "好友 解锁专属聊天气泡", "专属聊天气泡"),
        CoupleLevel(3, 300, "知己 解锁亲密标识", "亲密标识"),
        CoupleLevel(4, 600, "挚友 解锁语音互动", "语音互动"),
        CoupleLevel(5, 1000, "恋人 解锁情侣头像框", "情侣头像框"),
        CoupleLevel(6, 2000, "挚爱 解锁专属进场特效", "专属进场特效"),
        CoupleLevel(7, 5000, "灵魂伴侣 解锁全部特权", "全部特权"),
    )

    fun weChat(userId: Int) = weChat.getOrPut(userId) { WeChatId() }
    fun pair(a: Int, b: Int) = minOf(a, b) to maxOf(a, b)
}

fun installProfileRoutes(b: Backend) {
    val s = b.keep(ProfileState())
    val core = b.state<Core>()

    b.route("v1/user/checkWeiXinStatus") { call -> s.weChat(call.userId).let { mapOf("status" to it.status, "account" to it.account) } }
    b.route("v1/user/bindWeiXin") { call ->
        val id = s.weChat(call.userId)
        if (id.status != 3 && id.status != 5) throw Refused(201, "微信号已提交")
        if (call.str("account").isBlank()) throw Refused(400, "请输入你的微信号")
        id.account = call.str("account")
        id.status = 4
        mapOf("status" to id.status)
    }
    b.route("/v1/charm/mine") { call ->
        val user = core.user(call.userId)
        val charm = s.charm[call.userId] ?: 0
        val level = s.charmThresholds.count { it <= charm }
        mapOf(
            "nickname" to user.nickname, "avatar" to user.avatar, "charmLevel" to level, "charm" to charm,
            "nextLevel" to minOf(level + 1, s.charmThresholds.size), "nextLevelCharm" to (s.charmThresholds.getOrNull(level) ?: charm),
        )
    }
    b.route("/v1/user/cpClosenessList") { call ->
        core.user(call.int("targetUserId"))
        val value = s.closeness[s.pair(call.userId, call.int("targetUserId"))] ?: 0
        val level = s.coupleLevels.last { it.closeness <= value }
        mapOf(
            "level" to level.level, "closeness" to value,
            "nextCloseness" to (s.coupleLevels.firstOrNull { it.closeness > value }?.closeness ?: value),
            "list" to s.coupleLevels,
        )
    }
}

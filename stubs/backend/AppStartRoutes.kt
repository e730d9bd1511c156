/*
 * Stand-in backend: sign-in to an account (password MD5, login token or third-party openId) and the
 * main page's start-up dialogs: the dialog order, the greeting prompt, a new host's tasks (all
 * read from the users' state in the other features) and the greetings a new user says hi with.
 */
package backend

import java.security.MessageDigest
import java.time.LocalDate
import java.util.UUID

class AppStart {
    class Account(val userId: Int, val account: String, val passwordMd5: String, val openId: String = "", var loginToken: String = "")

    val accounts = mutableListOf(
        Account(10001, "13800000001", md5("123456")),
        Account(10002, "13800000002", md5("654321"), loginToken = "token-10002"),
        Account(10003, "", "", openId = "wx-10003"),
    )
    val hosts = HashSet<Int>()
    /** Users who signed up and haven't been greeted on the main page yet. */
    val newUsers = HashSet<Int>()
    val hiGreetings = mutableListOf("你好呀，很高兴认识你", "嗨，在忙什么呢？", "新人报到，求关注~")
    /** The new users' greetings sent: user, greeting. */
    val hiSent = mutableListOf<Pair<Int, String>>()
}

fun md5(text: String): String = MessageDigest.getInstance("MD5").digest(text.toByteArray()).joinToString("") { "%02x".format(it) }

fun installAppStartRoutes(b: Backend) {
    val s = b.keep(AppStart())
    val core = b.state<Core>()
    b.route("v1/user/login") { c ->
        val a = when {
            c.str("loginToken").isNotEmpty() -> s.accounts.find { it.loginToken == c.str("loginToken") } ?: throw Refused(401, "登录已失效，请重新登录")
            c.str("openId").isNotEmpty() -> s.accounts.find { it.openId == c.str("openId") } ?: throw Refused(404, "该微信未绑定账号")
            else -> s.accounts.find { it.account == c.str("account") && it.passwordMd5 == c.str("password") } ?: throw Refused(400, "账号或密码错误")
        }
        a.loginToken = UUID.randomUUID().toString()
        mapOf("userId" to a.userId, "nickname" to core.user(a.userId).nickname, "loginToken" to a.loginToken, "host" to if (a.userId in s.hosts) 1 else 0)
    }
    // 1 the new-user greeting, 2 today's sign-in, 3 the greeting prompt
    b.route("/v1/user/greeting/popWindow") { c ->
        val id = core.user(c.userId).userId
        mapOf("popOrder" to when { id in s.newUsers -> 1; LocalDate.now() !in b.state<SignIns>().days(id) -> 2; else -> 3 })
    }
    // 1 while the user has no greeting of their own
    b.route("/v1/user/greeting/status") { c -> mapOf("status" to if (b.state<GiftState>().greetings[c.userId] == null) 1 else 0) }
    b.route("v1/newTask/getPeiPeiNewUserTask") { c ->
        val id = core.user(c.userId).userId
        fun task(title: String, reward: Int, done: Boolean) = mapOf("title" to title, "reward" to reward, "status" to if (done) 1 else 0)
        mapOf("list" to listOf(task("设置自己的打招呼", 20, b.state<GiftState>().greetings[id] != null),
            task("完成一次签到", 10, b.state<SignIns>().days(id).isNotEmpty())))
    }
    b.route("/v1/user/greeting/hi/list") { _ -> mapOf("list" to s.hiGreetings) }
    // a new user who has said hi is greeted: the new-user greeting pops no more
    b.route("/v1/user/greeting/send") { c ->
        val text = c.str("content")
        if (text !in s.hiGreetings) throw Refused(400, "招呼不存在")
        s.hiSent += c.userId to text
        s.newUsers -= c.userId
        mapOf("count" to s.hiSent.size)
    }
}

/*
 * Stand-in backend: users, uploads, the startup ad, group greetings, voice clips and upload
 * credentials.
 */
package backend

import java.util.UUID

/** A user as the server keeps it; features add their own fields. */
class User(val userId: Int, var nickname: String, var avatar: String = "") {
    fun toJson() = mapOf("userId" to userId, "nickname" to nickname, "avatar" to avatar)
}

class Core {
    val users = LinkedHashMap<Int, User>()
    /** The startup ad, or null when there is none. */
    var startupAd: MutableMap<String, String>? = null
    /** Group greetings sent: sender, text, recipients. */
    val groupMessages = mutableListOf<Triple<Int, String, List<String>>>()
    var greetCostGold = 10
    val greetMessages = mutableListOf("你好呀，可以认识一下吗？", "在吗？想和你聊聊天")
    /** Each user's saved voice clip: address and length in seconds. */
    val audios = HashMap<Int, Pair<String, Int>>()
    val credentials = HashMap<String, Long>()

    fun user(id: Int): User = users[id] ?: throw Refused(404, "用户不存在")
}

/** A 1×1 PNG, the stand-in's picture for anything that shows one. */
val PIXEL_PNG: ByteArray = java.util.Base64.getDecoder()
    .decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==")

fun installCoreRoutes(b: Backend) {
    val s = b.keep(Core())
    for ((id, name) in listOf(10001 to "小雨", 10002 to "阿杰", 10003 to "晓晓")) {
        s.users[id] = User(id, name, b.putFile("avatar_$id.png", PIXEL_PNG))
    }
    s.startupAd = mutableMapOf(
        "imgUrl" to b.putFile("startup_ad.png", PIXEL_PNG),
        "url" to "https://example.com/activity",
        "beginTime" to "2026-01-01 00:00:00",
        "endTime" to "2027-12-31 23:59:59",
    )

    b.route("v1/upload") { call ->
        val bytes = call.files["file"] ?: throw Refused(400, "没有文件")
        val url = b.putFile(UUID.randomUUID().toString(), bytes)
        mapOf("url" to url, "showUrl" to url, "type" to (call.query["type"]?.toIntOrNull() ?: 0))
    }
    b.route("/v1/user/infoList") { call ->
        val ids = call.str("userIds").split(',').mapNotNull { it.trim().toIntOrNull() }
        mapOf("list" to ids.mapNotNull { s.users[it]?.toJson() })
    }
    b.route("v1/startup/ad") { _ -> s.startupAd ?: throw Refused(201, "暂无广告") }
    b.route("/v1/chat/getGroupMsgConfig") { _ -> mapOf("costGold" to s.greetCostGold, "list" to s.greetMessages) }
    b.route("/v1/chat/sendGroupMsg") { call ->
        val to = call.str("toUserIds").split(',').map { it.trim() }.filter { it.isNotEmpty() }
        if (call.str("msg").isEmpty()) throw Refused(400, "发送内容不能为空")
        if (to.isEmpty()) throw Refused(400, "请选择发送对象")
        s.groupMessages += Triple(call.userId, call.str("msg"), to)
        mapOf("count" to to.size)
    }
    b.route("v1/cos/token") { _ ->
        val token = UUID.randomUUID().toString()
        val expiry = System.currentTimeMillis() / 1000 + 1800
        s.credentials[token] = expiry
        mapOf("sessionToken" to token, "expiredTime" to expiry)
    }
    b.route("v1/user/audio/submit") { call ->
        val address = call.str("audioAddress")
        val seconds = call.int("audioTime")
        if (address.isEmpty() || seconds <= 0) throw Refused(400, "语音无效")
        s.audios[call.userId] = address to seconds
        mapOf("audioAddress" to address, "audioTime" to seconds)
    }
}

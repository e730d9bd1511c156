/*
 * Stand-in backend: a conversation's quick phrases, the limited-time tasks and their rewards (into
 * the gift backpack), anti-harass pushes, gifts to claim, greetings, voice matching, call invites
 * and submitted params.
 */
package backend

import com.google.gson.JsonObject

/**
 * Holds the in-memory state for this group of paths and registers their handlers. The state is
 * kept with the backend so other features can read it. It looks up Core's state when installed, so
 * installCoreRoutes has to run first. Each user's tasks are created on first request, one done and
 * one not; claiming a reward sets the task's status to 2 and adds the item to GiftState's
 * backpack. Matching holds waiting users in a set, and sending or answering an invite removes both
 * users from it.
 */
class ConversationState {
    class Task(val type: Int, val title: String, var status: Int, val stuffSn: Int)
    class Gift(val from: Int, val to: Int, val amount: Int, var claimed: Boolean = false)
    data class Invite(val from: Int, val to: Int, val sourceType: Int, val video: Boolean, var answered: Boolean = false)

    val phrases = mutableListOf("你好呀", "在干嘛呢？", "很高兴认识你")
    /** Each user's tasks; status 0 not done, 1 done, 2 claimed. */
    val tasks = HashMap<Int, MutableList<Task>>()
    var tasksEndAt = System.currentTimeMillis() + 30 * 60_000L
    /** Users' anti-harass messages, and the pushes made: asker, user whose message was pushed. */
    val harassTexts = hashMapOf(10002 to "请文明聊天")
    val harassPushes = mutableListOf<Pair<Int, Int>>()
    /** Gifts sent, by id. */
    val gifts = hashMapOf(1 to Gift(10002, 10001, 52))
    /** Greetings: from, to, type. */
    val greets = mutableListOf<Triple<Int, Int, Int>>()
    val matching = HashSet<Int>()
    val invites = mutableListOf<Invite>()
    val submitted = mutableListOf<JsonObject>()

    fun tasks(userId: Int) = tasks.getOrPut(userId) { mutableListOf(Task(1, "和新朋友聊三句", 1, 11), Task(2, "完成一次通话", 0, 12)) }
}

fun installConversationRoutes(b: Backend) {
    val s = b.keep(ConversationState())
    val core = b.state<Core>()

    b.route("v1/user/speechList") { _ -> mapOf("list" to s.phrases.map { mapOf("content" to it) }) }
    b.route("/v1/task/timing/getTask") { c ->
        mapOf("list" to s.tasks(c.userId).map { mapOf("type" to it.type, "title" to it.title, "status" to it.status) },
            "remainTime" to maxOf(0L, (s.tasksEndAt - System.currentTimeMillis()) / 1000))
    }
    b.route("/v1/task/timing/receiveAward") { c ->
        val task = s.tasks(c.userId).firstOrNull { it.type == c.int("type") } ?: throw Refused(400, "任务不存在")
        if (task.status == 0) throw Refused(400, "任务未完成")
        if (task.status == 2) throw Refused(400, "奖励已领取")
        task.status = 2
        val pack = b.state<GiftState>().backpack(c.userId)
        pack.firstOrNull { it.stuffSn == task.stuffSn }?.let { it.stuffNum++ } ?: pack.add(GiftState.Stuff(2, task.stuffSn, task.title, 1))
        mapOf("stuffSn" to task.stuffSn)
    }
    b.route("v1/user/harass/msg") { c ->
        val to = core.user(c.int("toUserId")).userId
        if (s.harassTexts[to] == null) mapOf("hasPush" to 0) else mapOf("hasPush" to 1).also { s.harassPushes += c.userId to to }
    }
    b.route("v1/gift/receive") { c ->
        val gift = s.gifts[c.int("giftId")]?.takeIf { it.to == c.userId }
        when {
            gift == null -> mapOf("result" to -1)
            gift.claimed -> mapOf("result" to 1)
            else -> mapOf("result" to 0, "recvAmount" to gift.amount).also { gift.claimed = true }
        }
    }
    b.route("v1/invite/greet") { c ->
        val to = core.user(c.int("toUserId")).userId
        if (to == c.userId) throw Refused(400, "不能和自己打招呼")
        s.greets += Triple(c.userId, to, c.int("type"))
        mapOf("count" to s.greets.size)
    }
    // a user already waiting is paired with the new one: both leave the queue with a call order (90 s to answer)
    b.route("/v2/audiovideo/matching/launch") { c ->
        val peer = s.matching.firstOrNull { it != c.userId }
        if (peer == null) s.matching.add(c.userId).let { mapOf("matching" to true) }
        else mapOf("orderId" to "${c.userId}-$peer-${System.nanoTime()}", "userId" to peer, "expireTime" to System.currentTimeMillis() / 1000 + 90)
            .also { s.matching -= setOf(c.userId, peer) }
    }
    b.route("/v2/audiovideo/matching/cancel") { c -> s.matching.remove(c.userId).let { mapOf("matching" to false) } }
    b.route("v1/invite/sent/one") { c ->
        val to = core.user(c.int("toUserId")).userId
        if (to == c.userId) throw Refused(400, "不能呼叫自己")
        s.invites += ConversationState.Invite(c.userId, to, c.int("sourceType"), c.params.get("video")?.asBoolean == true)
        s.matching -= setOf(c.userId, to)
        mapOf("inviteId" to s.invites.size)
    }
    b.route("v1/invite/recvJoin/one") { c ->
        val invite = s.invites.lastOrNull { it.from == c.int("fromUserId") && it.to == c.userId && !it.answered }
            ?: throw Refused(400, "通话已结束")
        invite.answered = true
        s.matching -= setOf(invite.from, invite.to)
        mapOf("inviteId" to s.invites.indexOf(invite) + 1)
    }
    b.route("v1/params/submit") { c ->
        s.submitted += c.params.deepCopy()
        mapOf("count" to s.submitted.size)
    }
}

/*
 * Stand-in backend: real-name verification. Each user's audit status and the application sent
 * (name, ID number and the two ID photos); a submit is refused while one is under review or passed,
 * and when it is incomplete or the ID number is malformed.
 */
package backend

data class RealNameApplication(val realName: String, val cardId: String, val frontUrl: String, val backUrl: String)

class RealNames {
    /** 0 none, 1 under review, 2 passed, 3 refused. */
    val status = HashMap<Int, Int>()
    val applications = HashMap<Int, RealNameApplication>()
}

fun installRealNameRoutes(b: Backend) {
    val s = b.keep(RealNames())
    val core = b.state<Core>()
    b.route("/v1/user/auth/info") { c ->
        core.user(c.userId)
        mapOf("authInfo" to mapOf("auditStatus" to (s.status[c.userId] ?: 0)))
    }
    b.route("/v1/user/auth/submit") { c ->
        core.user(c.userId)
        when (s.status[c.userId]) {
            1 -> throw Refused(400, "实名认证审核中，请勿重复提交")
            2 -> throw Refused(400, "已通过实名认证")
        }
        val a = RealNameApplication(c.str("realName").trim(), c.str("cardId").trim(), c.str("frontUrl"), c.str("backUrl"))
        if (a.realName.isEmpty() || a.cardId.isEmpty()) throw Refused(400, "请填写姓名和身份证号")
        if (a.frontUrl.isEmpty() || a.backUrl.isEmpty()) throw Refused(400, "请上传身份证正反面照片")
        if (!Regex("\\d{17}[\\dXx]").matches(a.cardId)) throw Refused(400, "身份证号码格式不正确")
        s.applications[c.userId] = a
        s.status[c.userId] = 1
        null
    }
}

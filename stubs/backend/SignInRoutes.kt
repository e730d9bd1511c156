/*
 * Stand-in backend: daily sign-in. Each user's signed dates and free-minute claims by date, and the
 * members. The days signed in a row count in rounds of six: the day after a sixth starts a new round.
 */
package backend

import java.time.LocalDate

class SignIns {
    val days = HashMap<Int, MutableSet<LocalDate>>()
    val freeMinutes = HashMap<Int, MutableSet<LocalDate>>()
    val members = HashSet<Int>()

    fun days(userId: Int) = days.getOrPut(userId) { HashSet() }
    fun freeMinutes(userId: Int) = freeMinutes.getOrPut(userId) { HashSet() }

    /** Days signed in a row in the current round, up to today (or yesterday while today is unsigned). */
    fun countDay(userId: Int): Int {
        val signed = days(userId)
        val today = LocalDate.now()
        var day = if (today in signed) today else today.minusDays(1)
        var streak = 0
        while (day in signed) { streak++; day = day.minusDays(1) }
        return if (streak > 0 && streak % 6 == 0 && today in signed) 6 else streak % 6
    }
}

fun installSignInRoutes(b: Backend) {
    val s = b.keep(SignIns())
    val core = b.state<Core>()
    b.route("v1/sign/info") { c ->
        val id = core.user(c.userId).userId
        val today = LocalDate.now()
        mapOf("countDay" to s.countDay(id), "member" to (if (id in s.members) 1 else 0),
            "todaySign" to (if (today in s.days(id)) 1 else 0), "freeGainStatus" to (if (today in s.freeMinutes(id)) 1 else 0))
    }
    // status 1 signed now, 0 already signed today
    b.route("v1/sign/signIn") { c -> mapOf("status" to if (s.days(core.user(c.userId).userId).add(LocalDate.now())) 1 else 0) }
    // status 2 claimed now, 1 already claimed today
    b.route("v1/sign/gain/free/minute") { c ->
        mapOf("status" to if (s.freeMinutes(core.user(c.userId).userId).add(LocalDate.now())) 2 else 1)
    }
}

package testing

import backend.Backend
import org.robolectric.shadows.ShadowLooper
import user.UserManager

/** Runs the main looper until [done] holds (requests answer on other threads). */
fun await(timeoutMs: Long = 20_000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (!done()) {
        check(System.currentTimeMillis() < deadline) { "timed out" }
        ShadowLooper.idleMainLooper()
        Thread.sleep(5)
    }
    ShadowLooper.idleMainLooper()
}

/** The stand-in backend, started over, with [userId] signed in. */
fun freshBackend(userId: Int = 10001): Backend {
    val backend = Backend.shared()
    backend.reset()
    UserManager.getInstance().userId = userId
    return backend
}

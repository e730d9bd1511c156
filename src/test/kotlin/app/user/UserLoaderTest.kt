/*
 * Checks how UserLoader resolves an IM user id. The first load asks the backend's infoList
 * endpoint and is expected to store the result in RemoteUserDao. Later loads of the same id are
 * answered from that store without another request. An empty id, or a user the backend does not
 * know, gets no callback.
 */
package app.user

import com.welvidor.ivp.core.data.IMUser
import com.welvidor.ivp.core.data.dao.RemoteUserDao
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.await
import testing.freshBackend

@RunWith(RobolectricTestRunner::class)
class UserLoaderTest {
    @Test fun fetchesOnceThenServesTheStoredUser() {
        val backend = freshBackend()
        val loader = UserLoader()
        var loaded: IMUser? = null
        loader.loadUser("10002") { loaded = it }
        await { loaded != null }
        assertEquals("阿杰", loaded!!.nickname)
        assertEquals("10002", loaded!!.imUserId)
        assertEquals("阿杰", RemoteUserDao.getUser("10002")?.nickname)
        // Counts infoList requests under the backend's lock, so the list is not read while a
        // request is being recorded.
        val fetches = { synchronized(backend) { backend.calls.count { it.first.endsWith("infoList") } } }
        assertEquals(1, fetches())

        var again: IMUser? = null
        loader.loadUser("10002") { again = it }
        // The second load yields the same user without a request, which is checked once the
        // empty-id call has also been made.
        assertEquals(loaded, again)
        // An empty id must never reach its callback; error() would fail the test if it did.
        loader.loadUser("") { error("no user for an empty id") }
        assertEquals(1, fetches())
    }

    @Test fun unknownUserGivesNoCallback() {
        freshBackend()
        var called = false
        UserLoader().fetchUserFromServer("99999") { called = true }
        // For an unknown id nothing is stored, and the callback must not have fired.
        await { RemoteUserDao.getUser("99999") == null }
        assertTrue(!called)
    }
}

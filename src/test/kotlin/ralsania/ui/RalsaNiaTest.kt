package ralsania.ui

import androidx.test.core.app.ApplicationProvider
import backend.Backend
import backend.Post
import backend.States
import com.welvidor.natives.ivp.ralsania.data.RalsaNia
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import testing.await
import testing.freshBackend

/** Starts the feed host with [type] and gives the view model its fragment created. */
fun feed(type: RalsaNiaType, userId: Int? = null, item: RalsaNia? = null): RalsaNiaViewModel {
    val intent = RalsaNiaActivity.intent(ApplicationProvider.getApplicationContext(), type, userId, item)
    val activity = Robolectric.buildActivity(RalsaNiaActivity::class.java, intent).setup().get()
    return (activity.supportFragmentManager.fragments.single() as RalsaNiaFragment).viewModel
}

/** pageNo and pageSize of each call to [path] (the server adds calls from its own threads). */
private fun Backend.pages(path: String) = synchronized(this) {
    calls.filter { it.first == path }.map { it.second["pageNo"].asInt to it.second["pageSize"].asInt }
}

@RunWith(RobolectricTestRunner::class)
class RalsaNiaTest {
    @Test fun eachListTypePagesTwentyAtATimeAndReloadsFromPageOne() {
        val backend = freshBackend()
        val states = backend.state<States>()
        states.follows += 10001 to 10003
        val item = RalsaNia(1, 10003, "晓晓", "动态 1", 0, 0)
        val expected = mapOf(
            RalsaNiaType.NORMAL to ("list" to 0), RalsaNiaType.FOLLOW to ("follow/list" to 10003),
            RalsaNiaType.USER to ("other/list" to 10002), RalsaNiaType.MINE to ("mine/list" to 10001),
            RalsaNiaType.OTHER to ("other/list" to 10002), RalsaNiaType.DETAIL to ("other/list" to 10003),
        )
        for ((type, want) in expected) {
            synchronized(backend) { backend.calls.clear() }
            val vm = feed(type, 10002, item)
            await { !vm.pagedList.value.isNullOrEmpty() }
            val newest = states.posts.values.last { want.second == 0 || it.userId == want.second }
            assertEquals(newest.id, vm.pagedList.value!![0]?.id)
            val pages = backend.pages("v1/person/news/" + want.first)
            assertTrue(1 to 20 in pages && pages.all { it.second == 20 })
        }

        freshBackend(userId = 0)  // signed out: the normal feed shows the login guide and its banners
        val vm = feed(RalsaNiaType.NORMAL)
        val status = vm.socialStates().also { it.observeForever {} }
        await { status.value == LoadState.DONE && (vm.pagedList.value?.size ?: 0) >= 20 }
        assertTrue(vm.shouldShowLoginGuide())
        val added = synchronized(backend) { backend.state<States>().run { Post(++lastId, 10002, "新动态").also { posts[it.id] = it }.id } }
        synchronized(backend) { backend.calls.clear() }
        vm.invalidateCurrentSource()
        await { vm.pagedList.value?.firstOrNull()?.id == added && vm.banners.value != null }
        assertTrue(1 to 20 in backend.pages("v1/person/news/list"))
        assertEquals(1, vm.banners.value!!.size)
    }

    @Test fun oneUsersStatesArePagedUntilTotalPages() {
        val backend = freshBackend()
        val vm = feed(RalsaNiaType.USER, userId = 10002)
        await { vm.pagedList.value?.also { if (it.isNotEmpty()) it.loadAround(it.size - 1) }?.size == 24 }
        assertEquals(listOf(1 to 20, 2 to 20), backend.pages("v1/person/news/other/list"))
        assertTrue(vm.pagedList.value!!.all { it.userId == 10002 && it.nickname == "阿杰" })
    }

    @Test fun followAndUnfollowToggleTheFollowOnTheServer() {
        val backend = freshBackend()
        val vm = feed(RalsaNiaType.NORMAL)
        vm.followUser(10002)
        await { vm.followResultLiveData.value == 10002 }
        assertEquals(setOf(10001 to 10002), backend.state<States>().follows)
        vm.unfollowUser(10002)
        await { vm.unfollowResultLiveData.value == 10002 }
        assertTrue(backend.state<States>().follows.isEmpty())
        assertNull(backend.calls.firstOrNull { it.first.startsWith("v1/person/news/delete") || it.first == "v1/person/news/like" })
    }
}

/*
 * Tests the state feed across its list types: RalsaNiaActivity hosts one RalsaNiaFragment, whose
 * RalsaNiaViewModel pages posts from the backend's States. The helpers open a feed, read the page
 * numbers sent per path, find a laid-out row and pull to refresh. The tests check paging by 20 and
 * reloads from page one. They also cover the signed-out login guide and banners, follow toggling,
 * the main page tabs with reporting, and retry after an error.
 */
package ralsania.ui

import android.app.Application
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.test.core.app.ApplicationProvider
import backend.Backend
import backend.Post
import backend.Refused
import backend.States
import com.welvidor.natives.ivp.mainpage.MainActivity
import com.welvidor.natives.ivp.ralsania.data.RalsaNia
import com.yiqizhumeng.tianyan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import report.ui.ReportActivity
import testing.await
import testing.freshBackend

/** Starts the feed host with [type] and gives the view model its fragment created. */
fun feed(type: RalsaNiaType, userId: Int? = null, item: RalsaNia? = null): RalsaNiaViewModel {
    // userId and item go into the intent; the expected map in the first test shows which author
    // each type then reads.
    val intent = RalsaNiaActivity.intent(ApplicationProvider.getApplicationContext(), type, userId, item)
    val activity = Robolectric.buildActivity(RalsaNiaActivity::class.java, intent).setup().get()
    return (activity.supportFragmentManager.fragments.single() as RalsaNiaFragment).viewModel
}

/** pageNo and pageSize of each call to [path] (the server adds calls from its own threads). */
private fun Backend.pages(path: String) = synchronized(this) {
    // Each recorded call pairs a path with its parameters, and pageNo and pageSize are read from
    // those as ints.
    calls.filter { it.first == path }.map { it.second["pageNo"].asInt to it.second["pageSize"].asInt }
}

/** The view [id] of the list's row at [i], once laid out. */
private fun <V : View> View.row(i: Int, id: Int): V? =
    findViewById<RecyclerView>(R.id.list).findViewHolderForAdapterPosition(i)?.itemView?.findViewById(id)

/** Pulls [refresh] down as a finger does; its spinner's animation doesn't end here, so its listener is called as that end does. */
private fun pull(refresh: SwipeRefreshLayout) {
    // A down at y 10, moves to 100 and then 900, and an up at 900 make one long downward drag at x
    // 50.
    for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 100f, MotionEvent.ACTION_MOVE to 900f, MotionEvent.ACTION_UP to 900f))
        refresh.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 50f, y, 0))
    // The drag must already have started the spinner before the listener is invoked by hand.
    assertTrue(refresh.isRefreshing)
    (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
}

@RunWith(RobolectricTestRunner::class)
class RalsaNiaTest {
    @Test fun eachListTypePagesTwentyAtATimeAndReloadsFromPageOne() {
        val backend = freshBackend()
        val states = backend.state<States>()
        states.follows += 10001 to 10003
        val item = RalsaNia(1, 10003, "晓晓", "动态 1", 0, 0)
        // Each type maps to the path suffix it calls and the author whose posts it shows, where 0
        // means any author. FOLLOW reads 10003 because 10001 follows 10003, USER and OTHER read
        // the userId 10002 passed in, MINE reads the signed-in 10001, and DETAIL reads the item's
        // author 10003.
        val expected = mapOf(
            RalsaNiaType.NORMAL to ("list" to 0), RalsaNiaType.FOLLOW to ("follow/list" to 10003),
            RalsaNiaType.USER to ("other/list" to 10002), RalsaNiaType.MINE to ("mine/list" to 10001),
            RalsaNiaType.OTHER to ("other/list" to 10002), RalsaNiaType.DETAIL to ("other/list" to 10003),
        )
        for ((type, want) in expected) {
            // Calls are cleared under the backend's lock so that each type's page list holds only
            // the requests of its own load.
            synchronized(backend) { backend.calls.clear() }
            val vm = feed(type, 10002, item)
            await { !vm.pagedList.value.isNullOrEmpty() }
            // The first row must be the last matching post in the backend's map, which is the
            // newest one.
            val newest = states.posts.values.last { want.second == 0 || it.userId == want.second }
            assertEquals(newest.id, vm.pagedList.value!![0]?.id)
            val pages = backend.pages("v1/person/news/" + want.first)
            // Page 1 with size 20 must have been requested, and every page request must use size
            // 20.
            assertTrue(1 to 20 in pages && pages.all { it.second == 20 })
        }

        freshBackend(userId = 0)  // signed out: the normal feed shows the login guide and its banners
        val vm = feed(RalsaNiaType.NORMAL)
        // An observer is attached so that the load state's value is delivered.
        val status = vm.loadState().also { it.observeForever {} }
        await { status.value == LoadState.DONE && (vm.pagedList.value?.size ?: 0) >= 20 }
        assertTrue(vm.shouldShowLoginGuide())
        // The new post takes the next id under the lock, since server threads also touch the
        // state.
        val added = synchronized(backend) { backend.state<States>().run { Post(++lastId, 10002, "新动态").also { posts[it.id] = it }.id } }
        synchronized(backend) { backend.calls.clear() }
        // Invalidating reloads from page 1, which puts the new post first and fetches the banners
        // again.
        vm.invalidateCurrentSource()
        await { vm.pagedList.value?.firstOrNull()?.id == added && vm.banners.value != null }
        assertTrue(1 to 20 in backend.pages("v1/person/news/list"))
        assertEquals(1, vm.banners.value!!.size)
    }

    @Test fun oneUsersStatesArePagedUntilTotalPages() {
        val backend = freshBackend()
        val vm = feed(RalsaNiaType.USER, userId = 10002)
        // Each check asks for the last item, which triggers the next page. The 24 rows are 20 from
        // page 1 plus 4 from page 2.
        await { vm.pagedList.value?.also { if (it.isNotEmpty()) it.loadAround(it.size - 1) }?.size == 24 }
        // Exactly two requests are made, so no third page is asked for once the last one is
        // reached.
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
        // Following touches only the follows, and no delete or like call is made.
        assertNull(backend.calls.firstOrNull { it.first.startsWith("v1/person/news/delete") || it.first == "v1/person/news/like" })
    }

    @Test fun mainPageTabsSwitchTheFeedsAndARowFollowsUnfollowsAndReportsItsAuthor() {
        val follows = freshBackend().state<States>().follows.apply { add(10001 to 10003) }
        val app = ApplicationProvider.getApplicationContext<Application>()
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val tabs = main.binding.tabs
        assertEquals(tabTitles, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text })
        tabs.getTabAt(1)!!.select()
        assertEquals(1, main.binding.viewPager.currentItem)
        // Looks up the fragment tagged f1 and the view [id] in its first row, or returns null
        // before that row is laid out.
        fun row(id: Int) = main.supportFragmentManager.findFragmentByTag("f1")?.view?.row<TextView>(0, id)
        // The first row of tab 1 is by 10003, whom 10001 follows, so its button starts in the
        // followed state.
        await { row(R.id.follow)?.text == "已关注" }
        row(R.id.follow)!!.performClick()
        await { follows.isEmpty() && row(R.id.follow)!!.text == "关注" }
        row(R.id.follow)!!.performClick()
        await { follows == setOf(10001 to 10003) && row(R.id.follow)!!.text == "已关注" }
        row(R.id.report)!!.performClick()
        // Drains the queue of started activities and keeps the last one, which the report button
        // started.
        val report = generateSequence { shadowOf(app).nextStartedActivity }.last()
        assertEquals(ReportActivity::class.java.name to 10003, report.component!!.className to report.getIntExtra("userId", 0))
    }

    @Test fun anErrorOffersARetryAndPullToRefreshReloadsWithTheBanners() {
        val backend = freshBackend(userId = 0)  // signed out: the login guide
        // Every request to the normal list path now fails with status 500.
        backend.route("/v1/person/news/list") { throw Refused(500, "服务器繁忙") }
        val intent = RalsaNiaActivity.intent(ApplicationProvider.getApplicationContext(), RalsaNiaType.NORMAL)
        val view = Robolectric.buildActivity(RalsaNiaActivity::class.java, intent).setup().get().findViewById<View>(android.R.id.content)
        val retry = view.findViewById<View>(R.id.retry)
        val refresh = view.findViewById<SwipeRefreshLayout>(R.id.refresh)
        // The failure shows the retry view and stops the spinner, while the signed-out login guide
        // stays visible.
        await { retry.isVisible && !refresh.isRefreshing }
        assertTrue(view.findViewById<View>(R.id.login_guide).isVisible)
        // A new signed-out backend answers the retry normally.
        freshBackend(userId = 0)
        retry.performClick()
        await { !retry.isVisible && view.row<TextView>(0, R.id.text) != null }
        // ++lastId is evaluated before the Post argument, so the key and the post's id are the
        // same new id.
        synchronized(backend) { backend.state<States>().run { posts[++lastId] = Post(lastId, 10002, "新动态") } }
        // The pull starts a refresh that reloads page 1, with the new post first, along with the
        // banners.
        pull(refresh)
        val shown = (view.findViewById<RecyclerView>(R.id.list).adapter as PagedListAdapter<*, *>)
        await { (shown.currentList?.firstOrNull() as RalsaNia?)?.content == "新动态" && !refresh.isRefreshing }
        assertEquals(1, view.findViewById<ViewGroup>(R.id.banners).childCount)
    }
}

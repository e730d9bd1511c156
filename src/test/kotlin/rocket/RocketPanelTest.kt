/*
 * Tests the rocket panel and its detail page against the backend's RocketState, whose clock is
 * fixed at now. The test object subscribes itself to the default EventBus so every
 * LaunchRocketSuccessEvent posted during a test lands in events. It is registered before each test
 * and unregistered after, because the bus is shared. The cases cover the launch button or the
 * cooldown left, closing on an outside tap, a launch, a launch refused during cooldown and the
 * link to the detail page.
 */
package rocket

import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import backend.Backend
import backend.RocketState
import com.welvidor.rongim.other.rocket.RocketDetailActivity
import com.welvidor.rongim.other.rocket.RocketViewModel
import kotlinx.coroutines.MainScope
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.freshBackend

/** Runs the main looper until a node shows [text]. */
private fun ComposeTestRule.awaitText(text: String, substring: Boolean = false) =
    await { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }

@RunWith(RobolectricTestRunner::class)
class RocketPanelTest {
    @get:Rule val rule = createEmptyComposeRule()
    private val events = mutableListOf<LaunchRocketSuccessEvent>()
    /**
     * A fixed time in milliseconds; the cooldown cases set lastLaunch relative to it.
     */
    private val now = 1_000_000_000L
    private lateinit var state: RocketState

    @Subscribe fun onLaunched(event: LaunchRocketSuccessEvent) { events += event }

    @Before fun setUp() {
        state = freshBackend().state<RocketState>().also { it.clock = { now } }
        EventBus.getDefault().register(this)
    }

    /**
     * Unregistering keeps this instance from receiving the events of later tests.
     */
    @After fun tearDown() = EventBus.getDefault().unregister(this)

    private fun openPanel() = Robolectric.buildActivity(RocketHostActivity::class.java).setup().get()

    @Test fun panelShowsLaunchOrSecondsLeftAndClosesOnOutsideTap() {
        val host = openPanel()
        rule.awaitText("发射")
        val panel = host.supportFragmentManager.fragments.single() as RocketDialogFragment
        // Clicking the panel's root view dismisses it, as an outside tap does.
        panel.requireView().performClick()
        await { !panel.isAdded }

        // A launch 100 s ago with 500 s shown means a 600 s cooldown, which matches the ten
        // minutes stated in the rule text.
        state.rocket(10001).lastLaunch = now - 100_000
        openPanel()
        rule.awaitText("500s")
        rule.onNodeWithText("每10分钟", substring = true).assertExists()
    }

    @Test fun launchSpendsAUseStartsTheCooldownAndPostsTheEvent() {
        val host = openPanel()
        rule.awaitText("发射")
        synchronized(Backend.shared()) { // the stand-in answers only once the panel has closed
            rule.onNodeWithText("发射").performClick()
            await { host.supportFragmentManager.fragments.isEmpty() }
        }
        await { events.isNotEmpty() }
        assertEquals(1, state.rocket(10001).usedNum)
        // lastLaunch takes the backend clock's value, which is now.
        assertEquals(now, state.rocket(10001).lastLaunch)
    }

    @Test fun launchDuringTheCooldownIsRefused() {
        // A launch 60 s ago under a 600 s cooldown leaves 540 s, the figure shown in the toast.
        state.rocket(10001).apply { usedNum = 1; lastLaunch = now - 60_000 }
        // A model on MainScope launches without any panel being open.
        RocketViewModel(MainScope()).launchRocket()
        await { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("火箭冷却中，540秒后可再次发射", ShadowToast.getTextOfLatestToast())
        // The refused launch spends no use and posts no event.
        assertEquals(1, state.rocket(10001).usedNum)
        assertTrue(events.isEmpty())
    }

    @Test fun moreUsesLinkOpensTheDetailPage() {
        state.rocket(10001).recommendNum = 7
        val host = openPanel()
        rule.onNodeWithText("获得更多次数>").performClick()
        val started = shadowOf(host).nextStartedActivity
        assertEquals(RocketDetailActivity::class.java.name, started.component?.className)
        // The detail page is built from the exact intent that the link started.
        Robolectric.buildActivity(RocketDetailActivity::class.java, started).setup()
        rule.awaitText("23/100")
        listOf("白银", "0/3", "7", "发布动态", "当日每获得2000金豆，活跃积分+1", "13/50", state.levelDesc, state.introduce)
            .forEach { rule.onNodeWithText(it).assertExists() }
    }
}

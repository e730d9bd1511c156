/*
 * Robolectric test of the level purchase page, through its fragment tagged garde_vel and the
 * activity's pay view model. It starts with the fate card off sale, so the first load finds no
 * level. Once the card is on sale, a tap reloads, and the ￥299 level is bought with Alipay and
 * then WeChat. The test then changes a price, reloads, and checks that the first level is chosen
 * again. It ends by passing in an Alipay success result and checking the page's result and the
 * single RechargeEvent.
 */
package app.gardevel

import android.app.Activity
import android.view.View
import android.widget.ImageView
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import backend.SettingsState
import com.google.android.material.tabs.TabLayout
import com.welvidor.natives.ivp.mainpage.fate.card.GardeVelViewModel
import com.welvidor.natives.ivp.common.bean.event.RechargeEvent
import com.yiqizhumeng.tianyan.R
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.awaitText
import testing.freshBackend
import testing.launchStarted
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class GardeVelTest {
    @get:Rule val rule = createEmptyComposeRule()

    /**
     * Collects every RechargeEvent posted while it is registered on the default EventBus.
     */
    class Recharges { val events = mutableListOf<RechargeEvent>(); @Subscribe fun on(e: RechargeEvent) { events += e } }

    @Test fun buysTheChosenLevelThroughWeChatAndAlipay() {
        val backend = freshBackend()
        // While the card is off sale, the page's first load of levels ends in a toast.
        val server = backend.state<SettingsState>().apply { fateCardOnSale = false }
        launchStarted<GardeVelActivity> { GardeVelActivity.start(it) }.use { scenario ->
            lateinit var host: GardeVelActivity
            scenario.onActivity { host = it }
            val fragment = host.supportFragmentManager.findFragmentByTag("garde_vel") as GardeVelFragment
            val view = fragment.requireView()
            val wx = view.findViewById<View>(R.id.wx_pay)
            val zfb = view.findViewById<View>(R.id.zfb_pay)
            await { wx.isVisible && zfb.isVisible && view.findViewById<ImageView>(R.id.avatar).drawable != null }
            await { ShadowToast.getTextOfLatestToast() == "缘分月卡暂未开放" }  // no level loaded: a tap reloads
            server.fateCardOnSale = true
            wx.performClick()
            // With no level loaded, the tap shows the config-failure toast instead of paying. The
            // reload it starts now succeeds.
            assertEquals("获取配置信息失败，请稍后再试", ShadowToast.getTextOfLatestToast())
            rule.awaitText("￥299")
            assertEquals(3, view.findViewById<TabLayout>(R.id.tab_layout).tabCount)
            rule.onNodeWithText("￥299").performClick()
            val pay = host.rechargeViewModel!!
            zfb.performClick()
            await { pay.zfbPayEvent.value?.hasBeenHandled == true }  // handed to Alipay
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            wx.performClick()
            await { pay.wxPayEvent.value?.hasBeenHandled == true }  // handed to WeChat
            // Each order records its pay type and level id. Alipay's comes first with type 2, then
            // WeChat's with type 1, both for level 2.
            assertEquals(listOf(2 to 2, 1 to 2), server.orders.map { it.payType to it.levelId })
            assertEquals(listOf(299, 299), server.orders.map { it.amount })
            assertFalse(host.needCheckWxPayResult)  // no WeChat to pay with
            assertEquals(Activity.RESULT_CANCELED, shadowOf(host).resultCode)
            // new prices: the first level is chosen again, at its price
            server.levels[2] = 14 to 399
            // Asks the fragment-scoped GardeVelViewModel to fetch the levels again, picking up the
            // changed price.
            ViewModelProvider(fragment)[GardeVelViewModel::class.java].requestGardeVel()
            rule.awaitText("￥399")
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
            wx.performClick()
            await { server.orders.size == 3 }
            // The new order is for level 1 at 199, not for the level bought before.
            assertEquals(1 to 199, server.orders.last().let { it.levelId to it.amount })
            val recharges = Recharges().also { EventBus.getDefault().register(it) }
            // A resultStatus of 9000 counts as paid. The page then sets RESULT_OK and posts one
            // RechargeEvent.
            pay.onAliPayResult("resultStatus={9000};memo={};result={}")
            // Runs what the result posted to the main thread before unregistering, so the event is
            // caught.
            ShadowLooper.idleMainLooper()
            EventBus.getDefault().unregister(recharges)
            assertEquals(Activity.RESULT_OK, shadowOf(host).resultCode)
            assertEquals(1, recharges.events.size)
        }
    }
}

/*
 * Exercises GiftViewModel in two ways. The first goes through the gift panel of a live
 * conversation screen, where the fragment owns the model and its views show the lists and the
 * balance. The second builds the model directly from a Hilt-provided factory. Both read the
 * backend's GiftState, so a test edits that state before anything loads.
 */
package gift

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import android.widget.Button
import android.widget.TextView
import androidx.core.view.children
import backend.GiftState
import com.welvidor.ivp.core.data.IMUser
import com.welvidor.rongim.conversation.ConversationActivity
import conversation.ConversationFragment
import imserver.ImServer
import org.robolectric.Robolectric
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.await
import testing.freshBackend

@RunWith(RobolectricTestRunner::class)
class GiftViewModelTest {
    private fun giftViewModel(): GiftViewModel {
        // A fresh ViewModelStore per call yields a new model tied to no activity, so no screen's
        // model is reused.
        val factory = EntryPoints.get(RuntimeEnvironment.getApplication(), GiftEntryPoint::class.java).giftViewModelFactory()
        return ViewModelProvider(ViewModelStore(), factory)[GiftViewModel::class.java]
    }

    @Test fun panelListsGiftsShowsBalanceAndSendsFromTheBackpack() {
        val state = freshBackend().state<GiftState>()
        ImServer.reset()
        val intent = ConversationActivity.intent(RuntimeEnvironment.getApplication(), IMUser("10002", "10002", "阿杰"), false)
        val f = Robolectric.buildActivity(ConversationActivity::class.java, intent).setup().get()
            .supportFragmentManager.fragments.single() as ConversationFragment
        f.binding.chatActions.children.map { it as Button }.first { it.text == "礼物" }.performClick()
        val vm = f.giftViewModel
        // The gift lists and the balance arrive as separate live values, so both must be set
        // before either is read.
        await { vm.giftListStateLive.value != null && vm.amountStateLive.value != null }
        val list = vm.giftListStateLive.value!!
        // the hidden gift is dropped, the first is selected, the peer's WeChat gift comes second
        assertEquals(listOf(1, 9, 2), list.gifts.map { it.giftId })
        assertEquals(listOf(true, false, false), list.gifts.map { it.isSelected })
        // Asserts the value 9, which is the id of the gift listed second.
        assertEquals(9, vm.ixsaNixSnStateLive.value)
        assertEquals(listOf(5 to 2), list.storeGifts.map { it.giftId to it.num })
        assertEquals("1200", f.binding.giftBalance.text)

        val item = list.storeGifts.single()
        // Tapping the backpack row for the gift with a count of two sends one of them. The row
        // then reads x1, and the backend records sender 10001, receiver 10002 and gift 5.
        f.binding.giftList.children.map { it as TextView }.first { it.text == "${item.name} x2" }.performClick()
        await { f.binding.giftList.children.any { (it as TextView).text == "${item.name} x1" } }
        assertEquals(listOf(Triple(10001, 10002, 5)), state.sent)
        // removeGift drops the entry at once, so the check right after it needs no await.
        vm.removeGift(vm.giftListStateLive.value!!.storeGifts.single())
        assertEquals(emptyList<Any>(), vm.giftListStateLive.value!!.storeGifts)
    }

    @Test fun theWeChatGiftAloneIsListed() {
        // Keeps only gifts whose weiXinType isn't 0, which leaves gift 9 alone.
        freshBackend().state<GiftState>().gifts.retainAll { it.weiXinType != 0 }
        val vm = giftViewModel()
        vm.loadGifts(10002, lightMode = false)
        await { vm.giftListStateLive.value != null }
        assertEquals(listOf(9), vm.giftListStateLive.value!!.gifts.map { it.giftId })
    }
}

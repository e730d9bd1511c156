package gift

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import backend.GiftState
import com.welvidor.natives.ivp.common.bean.HttpResult
import dagger.hilt.EntryPoints
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import testing.await
import testing.freshBackend

@RunWith(RobolectricTestRunner::class)
class GiftViewModelTest {
    private fun giftViewModel(): GiftViewModel {
        val factory = EntryPoints.get(RuntimeEnvironment.getApplication(), GiftEntryPoint::class.java).giftViewModelFactory()
        return ViewModelProvider(ViewModelStore(), factory)[GiftViewModel::class.java]
    }

    @Test fun panelListsGiftsShowsBalanceAndSendsFromTheBackpack() {
        val state = freshBackend().state<GiftState>()
        val vm = giftViewModel()
        vm.loadGifts(10002, lightMode = false)
        await { vm.giftListStateLive.value != null }
        val list = vm.giftListStateLive.value!!
        // the hidden gift is dropped, the first is selected, the peer's WeChat gift comes second
        assertEquals(listOf(1, 9, 2), list.gifts.map { it.giftId })
        assertEquals(listOf(true, false, false), list.gifts.map { it.isSelected })
        assertEquals(9, vm.balanceStateLive.value)
        assertEquals(listOf(5 to 2), list.storeGifts.map { it.giftId to it.num })

        vm.queryBalance()
        await { vm.amountStateLive.value != null }
        assertEquals("1200", vm.amountStateLive.value)

        assertTrue(runBlocking { vm.sendStoreGift("10002", 5) } is HttpResult.Success)
        assertEquals(listOf(Triple(10001, 10002, 5)), state.sent)
        vm.loadStoreGifts()
        await { vm.giftListStateLive.value!!.storeGifts.single().num == 1 }
        vm.removeGift(list.storeGifts.single())
        assertEquals(emptyList<Any>(), vm.giftListStateLive.value!!.storeGifts)
    }

    @Test fun theWeChatGiftAloneIsListed() {
        freshBackend().state<GiftState>().gifts.retainAll { it.weiXinType != 0 }
        val vm = giftViewModel()
        vm.loadGifts(10002, lightMode = false)
        await { vm.giftListStateLive.value != null }
        assertEquals(listOf(9), vm.giftListStateLive.value!!.gifts.map { it.giftId })
    }
}

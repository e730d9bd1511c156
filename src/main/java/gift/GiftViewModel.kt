package gift

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.welvidor.ivp.core.data.UserInMemoryDatasource
import com.welvidor.rongim.gift.SocialGift
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope

/** The gifts and the backpack items the panel lists. */
data class GiftListState(val gifts: List<SocialGift>, val storeGifts: List<SocialGift>)

/** The conversation's gift panel. */
class GiftViewModel(
    appScope: CoroutineScope,
    myDatasource: UserInMemoryDatasource,
    sp: SharedPreferences,
    giftRepo: GiftRepository,
) : SocialGiftViewModel(appScope, myDatasource, sp, giftRepo) {

    /**
     * Injected into ConversationFragment (`giftVMFactory`); the fragment gets its view model with
     * `ViewModelProvider(owner, giftVMFactory)[GiftViewModel::class.java]`.
     */
    class GiftViewModelFactory @Inject constructor(
        private val appScope: CoroutineScope,
        private val myDatasource: UserInMemoryDatasource,
        private val sp: SharedPreferences,
        private val giftRepo: GiftRepository,
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            GiftViewModel(appScope, myDatasource, sp, giftRepo) as T
    }
}

/** The factory for hosts that Hilt doesn't inject. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface GiftEntryPoint {
    fun giftViewModelFactory(): GiftViewModel.GiftViewModelFactory
}

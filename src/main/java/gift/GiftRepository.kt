package gift

import com.welvidor.ivp.core.api.model.GiftStoreResponse
import com.welvidor.ivp.core.data.RemoteSocialGift
import com.welvidor.natives.ivp.common.bean.HttpResult
import javax.inject.Inject
import network.ApiHolder
import network.handleError
import network.request

class GiftRepository @Inject constructor() {
    /** The gift list; empty (and the error shown) when it can't be had. */
    suspend fun getRemoteGifts(): List<RemoteSocialGift> {
        val result = request { ApiHolder.api.getGiftListNew(ApiHolder.createBody()) }
        if (result is HttpResult.Success) return result.data.list
        result.handleError()
        return emptyList()
    }

    /** The signed-in user's backpack. */
    suspend fun getStoreGifts(): HttpResult<GiftStoreResponse> =
        request { ApiHolder.api.getStorageList(ApiHolder.createBody()) }
}

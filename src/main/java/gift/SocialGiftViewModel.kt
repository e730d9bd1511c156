/*
 * Builds the gift panel's data for a target user. loadGifts runs three requests side by side
 * (regular gifts, store gifts and the ixsaNix lookup), reads asset paths from SharedPreferences
 * and publishes one GiftListState holding both lists. It also caches the regular list, paths and
 * lightMode, which loadStoreGifts reuses to refresh only the store list, so that refresh is
 * skipped until loadGifts has finished. The balance arrives through queryBalance and is emitted as
 * text by publishAmount, and removeGift republishes the state without one store gift.
 */
package gift

import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.ivp.core.api.model.GiftStoreBean
import com.welvidor.ivp.core.api.model.GiftStoreResponse
import com.welvidor.ivp.core.api.model.SendStoreGiftResponse
import com.welvidor.ivp.core.api.model.IxsaNixResponse
import com.welvidor.ivp.core.data.RemoteSocialGift
import com.welvidor.ivp.core.data.UserInMemoryDatasource
import com.welvidor.natives.ivp.common.bean.HttpResult
import com.welvidor.natives.ivp.common.bean.response.QueryCurrencyResponse
import com.welvidor.rongim.gift.SocialGift
import network.NetworkManager
import network.ApiHolder
import network.handle
import network.request
import user.UserManager
import util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import api.RequestFactory
import params.RequestParams
import observer.ApiObserver

abstract class SocialGiftViewModel(
    private val appScope: CoroutineScope,
    private val myDatasource: UserInMemoryDatasource,
    private val sp: SharedPreferences,
    private val giftRepo: GiftRepository,
) : ViewModel() {

    /**
     * 余额
     */
    var amount: Long = 0L

    /**
     * 礼物列表状态
     */
    private var _giftListState = MutableLiveData<GiftListState?>()
    /**
     * Each emission is a new GiftListState that replaces the last one; the lists inside are
     * rebuilt, not edited in place.
     */
    val giftListStateLive: LiveData<GiftListState?> = _giftListState

    /**
     * 余额
     */
    val _amountState = MutableLiveData<String?>()
    val amountStateLive: LiveData<String?> = _amountState

    /**
     * 微信礼物
     */
    private var _ixsaNixSnState = MutableLiveData<Int?>()
    /**
     * Holds the giftSn from a successful ixsaNix lookup with status 1, or null in every other
     * case, including when the lookup was skipped.
     */
    val ixsaNixSnStateLive: LiveData<Int?> = _ixsaNixSnState

    var _tipState = MutableLiveData<String?>()
    val tipStateLive: LiveData<String?> = _tipState

    val _authState = MutableLiveData<Boolean?>()
    val authStateLive: LiveData<Boolean?> = _authState

    val _selectedGiftState = MutableLiveData<SocialGift?>()
    val selectedGiftStateLive: LiveData<SocialGift?> = _selectedGiftState

    val _lastGiftState = MutableLiveData<SocialGift?>()
    val lastGiftStateLive: LiveData<SocialGift?> = _lastGiftState

    var selectedGift: SocialGift? = null

    /**
     * Null until loadGifts has built the regular list; loadStoreGifts checks it because each new
     * state must carry this list too.
     */
    private var gifts: List<SocialGift>? = null
    private var lightMode: Boolean = false

    /**
     * 背包礼物
     */
    fun loadStoreGifts() {
        if (gifts == null) {
            return
        }
        viewModelScope.launch {
            giftRepo.getStoreGifts().handle<GiftStoreResponse> {
                val storeGifts = arrayListOf<SocialGift>()
                // Builds with pngPath, aniPath and lightMode from the most recent loadGifts.
                storeGifts.addAll(buildStoreGifts(it.data.stuffList, pngPath, aniPath, lightMode))
                _giftListState.value = GiftListState(gifts!!, storeGifts)
            }
        }
    }

    /**
     * Keeps only gifts with weiXinType 0, plus the one whose giftSn equals ixsaNixSn whatever its
     * type; an OR test means a gift that meets both tests is added once. Selection is set before
     * any reordering.
     */
    private fun buildGiftList(
        remoteGifts: List<RemoteSocialGift>,
        pngPath: String,
        aniPath: String,
        ixsaNixSn: Int?,
        lightMode: Boolean,
    ): List<SocialGift> {
        val socialGifts = arrayListOf<SocialGift>()
        var ixsaNixIndex = -1
        remoteGifts.forEach { remoteSocialGift ->
            val isIxsaNix = ixsaNixSn != null && remoteSocialGift.giftSn == ixsaNixSn
            if (isIxsaNix || remoteSocialGift.weiXinType == 0) {
                socialGifts.add(
                    SocialGift(
                        giftId = remoteSocialGift.giftSn,
                        name = remoteSocialGift.giftName,
                        amount = remoteSocialGift.giftSendCur,
                        isMine = false,
                        useOSS = lightMode,
                        pngPath = pngPath,
                        aniPath = aniPath,
                        isPack = false,
                    )
                )
            }
            if (isIxsaNix) {
                ixsaNixIndex = socialGifts.lastIndex
            }
        }
        if (socialGifts.isNotEmpty()) {
            socialGifts[0].setSelected(true)
        }
        // Moves the matched gift to the second slot. Example: kept [A, C, X] with X matched gives
        // index 2, so X is removed and put at 1, giving [A, X, C]. Requiring size > 1 means index
        // 1 still exists after the removal.
        if (ixsaNixIndex >= 0 && ixsaNixIndex != 1 && socialGifts.size > 1) {
            val ixsaNix = socialGifts[ixsaNixIndex]
            socialGifts.remove(socialGifts[ixsaNixIndex])
            socialGifts.add(1, ixsaNix)
        }
        return socialGifts
    }

    /**
     * Matches by giftId and drops only the first store gift that has it; the regular list is
     * carried over unchanged. An unknown id republishes an equal copy.
     */
    fun removeGift(socialGift: SocialGift?) {
        if (socialGift == null || giftListStateLive.value == null) {
            return
        }
        val storeGifts = giftListStateLive.value!!.storeGifts.toMutableList()
        val position =
            giftListStateLive.value!!.storeGifts.indexOfFirst { it.giftId == socialGift.giftId }

        if (position >= 0) {
            storeGifts.removeAt(position)
        }

        _giftListState.value = GiftListState(giftListStateLive.value!!.gifts, storeGifts)
    }

    fun queryBalance() {
        val requestMap = RequestParams.build(UserManager.getInstance().userId)
        // Request built from the current user id under type 2377; the result arrives through the
        // observer, not as a return value.
        val request = RequestFactory.create(requestMap, 2377)
        NetworkManager.getInstance().send<QueryCurrencyResponse>(request)
            .subscribe(object : ApiObserver<QueryCurrencyResponse>() {
                override fun onNext(response: QueryCurrencyResponse) {
                    // Only a successful response updates amount and then pushes it to
                    // amountStateLive.
                    amount = response.amount
                    publishAmount()
                }
            })

    }

    /**
     * @param toUserId 对象ID
     */
    suspend fun sendStoreGift(
        toUserId: String,
        giftId: Int,
        inviteId: String = "",
    ): HttpResult<SendStoreGiftResponse> {
        // Always sends a single unit, with the gift id passed as a string under stuffSn.
        val params = hashMapOf<String, Any>(
            "toUserId" to toUserId,
            "stuffSn" to giftId.toString(),
            "sendNum" to 1,
            "inviteId" to inviteId,
        )
        return request {
            ApiHolder.api.sendStoreGift(ApiHolder.createBody(params))
        }
    }


    /**
     * 判断是否有微信礼物
     */
    private suspend fun requestIxsaNix(targetId: Int): HttpResult<IxsaNixResponse>? {
        // Returns null with no network call when the user's own info is present and auth is true;
        // loadGifts reads that null as no ixsaNix gift.
        val myInfo = myDatasource.myInfo.value
        if (myInfo != null && myInfo.auth) {
            return null
        }
        val params = hashMapOf<String, Any>(
            "userId" to targetId,
        )
        return withContext(Dispatchers.IO) {
            request {
                ApiHolder.api.hasWeiXinGift(ApiHolder.createBody(params))
            }
        }
    }

    private var pngPath = ""
    private var aniPath = ""

    fun loadGifts(targetId: Int, lightMode: Boolean) {
        this.lightMode = lightMode
        appScope.launch {

            Logger.i("${this.coroutineContext}")
            // The three requests start together in appScope and are awaited one after another, so
            // the total wait is that of the slowest.
            val remoteGiftsAsync = async { giftRepo.getRemoteGifts() }
            val storeGiftsAsync = async { giftRepo.getStoreGifts() }
            val ixsaNixAsync = async { requestIxsaNix(targetId) }

            // Hidden gifts are dropped before any filtering by type.
            val remoteGifts = remoteGiftsAsync.await().filter { it.hide.not() }
            val storeGiftsResult = storeGiftsAsync.await()
            val ixsaNixResult = ixsaNixAsync.await()

            // 如果请求成功了，有礼物送出
            val ixsaNixSn = if (ixsaNixResult is HttpResult.Success && ixsaNixResult.data.status == 1) {
                ixsaNixResult.data.giftSn
            } else {
                null
            }
            // Published before the gift list, so observers may see the sn first.
            _ixsaNixSnState.value = ixsaNixSn

            // Paths are read on the IO dispatcher. A missing key gives an empty string and orEmpty
            // turns a null into one. The paths are stored in fields for loadStoreGifts.
            withContext(Dispatchers.IO) {
                pngPath = sp.getString("svga_png", "").orEmpty()
                aniPath = sp.getString("svga_ani", "").orEmpty()
            }
            gifts =
                buildGiftList(
                    remoteGifts = remoteGifts,
                    pngPath = pngPath,
                    aniPath = aniPath,
                    ixsaNixSn = ixsaNixSn,
                    lightMode = lightMode
                )

            val storeGifts = arrayListOf<SocialGift>()
            // The block fills storeGifts from the response. If it does not run, the state is
            // published with an empty store list.
            storeGiftsResult.handle<GiftStoreResponse> {
                storeGifts.addAll(buildStoreGifts(it.data.stuffList, pngPath, aniPath, lightMode))
            }

            // Both lists go out in one state, so observers never see one without the other.
            _giftListState.value = GiftListState(gifts!!, storeGifts)
        }
    }

    /**
     * Keeps only items whose stuffType is 2, marks them isPack and takes their count from
     * stuffNum. Unlike regular gifts, they carry no amount.
     */
    private fun buildStoreGifts(
        remoteStoreGifts: List<GiftStoreBean>,
        pngPath: String,
        aniPath: String,
        lightMode: Boolean,
    ): ArrayList<SocialGift> {
        val storeGifts = arrayListOf<SocialGift>()
        for (remoteGift in remoteStoreGifts) {
            if (remoteGift.stuffType != 2) {
                continue
            }
            storeGifts.add(
                SocialGift(
                    giftId = remoteGift.stuffSn,
                    name = remoteGift.stuffTips,
                    isMine = false,
                    useOSS = lightMode,
                    pngPath = pngPath,
                    aniPath = aniPath,
                    isPack = true,
                    num = remoteGift.stuffNum,
                )
            )
        }
        return storeGifts
    }

    /**
     * Emits the cached balance as decimal text, so 1500 becomes "1500"; it can be called again to
     * re-emit without a new query.
     */
    fun publishAmount() {
        _amountState.value = amount.toString()
    }
}

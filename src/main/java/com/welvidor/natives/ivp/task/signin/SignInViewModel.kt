/*
 * Drives a daily sign-in screen by loading sign-in state, performing a sign-in and claiming a
 * free-minute reward. Each public call launches on viewModelScope, runs the network request on
 * Dispatchers.IO, and publishes outcomes through LiveData with postValue. Any result other than
 * HttpResult.Success goes to handleError. canSignIn can only turn true after loadSignInInfo
 * succeeds, because signIn only ever posts false to it.
 */
package com.welvidor.natives.ivp.task.signin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.ivp.core.api.model.GetFreeMinuteResponse
import com.welvidor.ivp.core.api.model.SignInInfoResponse
import com.welvidor.ivp.core.api.model.SignInResponse
import com.welvidor.natives.ivp.common.bean.HttpResult
import dagger.hilt.android.lifecycle.HiltViewModel
import model.SignInInfo
import model.RewardItem
import network.ApiHolder
import network.handleError
import network.request
import util.ToastUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@HiltViewModel
class SignInViewModel @Inject constructor() : ViewModel() {

    /**
     * Each state is held in a private MutableLiveData and exposed through a read-only LiveData, so
     * only this class can change it.
     */
    private val mutableSignInInfo = MutableLiveData<SignInInfo>()
    val signInInfo: LiveData<SignInInfo> = mutableSignInInfo

    private val mutableCanSignIn = MutableLiveData<Boolean>()
    val canSignIn: LiveData<Boolean> = mutableCanSignIn

    private val mutableSignInDone = MutableLiveData<Boolean>()
    val signInDone: LiveData<Boolean> = mutableSignInDone

    private val mutableFreeGainAvailable = MutableLiveData<Boolean>()
    val freeGainAvailable: LiveData<Boolean> = mutableFreeGainAvailable

    private val mutableFreeMinuteReady = MutableLiveData<Boolean>()
    val freeMinuteReady: LiveData<Boolean> = mutableFreeMinuteReady

    /**
     * Builds six reward days, and a day counts as signed when its index is at most signedDays. For
     * example, signedDays 3 marks days 1 to 3 (200, 400, 600) signed and days 4 to 6 (800, 1000,
     * 1000) unsigned, 0 marks none and anything above 6 marks all.
     */
    private fun buildRewardList(signedDays: Int): ArrayList<RewardItem> {
        val list = arrayListOf<RewardItem>()
        val coinArray = intArrayOf(200, 400, 600, 800, 1000, 1000)
        for (index in 1..6) {
            list.add(RewardItem(index, coinArray[index - 1], index <= signedDays))
        }
        return list
    }

    /**
     * Sends an empty body, and the caller branches on the HttpResult subtype it gets back.
     */
    private suspend fun requestSignInInfo(): HttpResult<SignInInfoResponse> {
        val map = hashMapOf<String, Any>()
        return withContext(Dispatchers.IO) {
            request {
                ApiHolder.api.getSignInInfo(ApiHolder.createBody(map))
            }
        }
    }

    private suspend fun requestSignIn(): HttpResult<SignInResponse> {
        val map = hashMapOf<String, Any>()
        return withContext(Dispatchers.IO) {
            request {
                ApiHolder.api.signIn(ApiHolder.createBody(map))
            }
        }
    }

    private suspend fun requestFreeMinute(): HttpResult<GetFreeMinuteResponse> {
        val map = hashMapOf<String, Any>()
        return withContext(Dispatchers.IO) {
            request {
                ApiHolder.api.gainSignInFreeMinute(ApiHolder.createBody(map))
            }
        }
    }

    fun loadSignInInfo() {
        viewModelScope.launch {
            when (val response = requestSignInInfo()) {
                is HttpResult.Success -> {
                    val data = response.data
                    val countDay = data.countDay
                    // welfare is set from countDay, and the reward list is rebuilt from that same
                    // count.
                    mutableSignInInfo.postValue(
                        SignInInfo(
                            welfare = data.countDay,
                            isCoupleWelfare = data.member == 1,
                            data = buildRewardList(countDay)
                        )
                    )
                    // Sign-in is offered only when today is unsigned and fewer than six days are
                    // counted, so countDay 6 blocks it even when todaySign is 0.
                    val canSignIn = data.todaySign == 0 && countDay < 6
                    mutableCanSignIn.postValue(canSignIn)
                    mutableFreeGainAvailable.postValue(data.freeGainStatus == 0)
                }
                else -> response.handleError()
            }
        }
    }

    fun signIn() {
        viewModelScope.launch {
            when (val response = requestSignIn()) {
                is HttpResult.Success -> {
                    // Status 0 and status 1 both post signInDone true, but only 1 clears
                    // canSignIn, and any other status posts nothing.
                    when (response.data.status) {
                        0 -> {
                            mutableSignInDone.postValue(true)
                            ToastUtils.show("重复签到")
                        }
                        1 -> {
                            ToastUtils.show("签到成功")
                            mutableSignInDone.postValue(true)
                            mutableCanSignIn.postValue(false)
                        }
                    }
                }
                else -> {
                    // Posting false lets observers tell a failed request apart from a completed
                    // sign-in.
                    mutableSignInDone.postValue(false)
                    response.handleError()
                }
            }
        }
    }

    fun claimFreeMinute() {
        viewModelScope.launch {
            when (val response = requestFreeMinute()) {
                is HttpResult.Success -> {
                    // Only status 2 posts freeMinuteReady, status 1 only shows a toast, other
                    // statuses change nothing, and freeMinuteReady is never reset to false here.
                    when (response.data.status) {
                        1 -> ToastUtils.show("今天已领取")
                        2 -> mutableFreeMinuteReady.postValue(true)
                    }
                }
                else -> response.handleError()
            }
        }
    }
}

/*
 * Keeps the signed-in user's basic info as observable state: construction starts a fetch, each
 * reply that reaches onNext replaces it, and the real-name status can be changed locally without
 * asking the server again.
 */
package com.welvidor.ivp.core.data

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.welvidor.ivp.core.api.model.MyBasicInfoResponse
import network.ApiHolder
import observer.ApiObserver
import transformer.ResponseTransformer
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The signed-in user's profile, fetched once and kept in memory.
 */
@Singleton
class UserInMemoryDatasource @Inject constructor() {
    private val myInfoData = MutableLiveData<MyBasicInfoResponse?>()

    val myInfo: LiveData<MyBasicInfoResponse?> = myInfoData

    init {
        // myInfo stays null until this first request answers.
        refresh()
    }

    fun refresh() {
        ApiHolder.api.getMyBasicUserInfo(ApiHolder.createBody())
            .compose(ResponseTransformer())
            .subscribe(object : ApiObserver<MyBasicInfoResponse>() {
                override fun onNext(t: MyBasicInfoResponse) {
                    myInfoData.value = t
                }
            })
    }

    fun updateRealNameStatus(status: Int) {
        // Does nothing while no info has arrived; otherwise it replaces only realNameStatus and
        // keeps the other fields.
        myInfoData.value = myInfoData.value?.copy(realNameStatus = status)
    }
}

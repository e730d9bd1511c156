/*
 * Holds the state behind a real-name verification screen: it loads the saved verification info
 * when created, uploads ID images to get a display URL, and submits the name, ID number and two
 * image URLs. Loading and submitting both write the audit status into the shared in-memory user
 * datasource, so anything else reading that datasource sees the new status. Loading and submitting
 * run as coroutines in viewModelScope, while uploads use an Rx observer.
 */
package com.welvidor.natives.ivp.mainpage.realname

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.ivp.core.api.model.AudioUploadImageResponse
import com.welvidor.ivp.core.api.model.RealNameInfo
import com.welvidor.ivp.core.api.model.RealNameResponse
import com.welvidor.ivp.core.data.UserInMemoryDatasource
import com.welvidor.natives.ivp.common.bean.HttpResult
import com.welvidor.natives.ivp.common.bean.ResponseInfo
import dagger.hilt.android.lifecycle.HiltViewModel
import network.ApiHolder
import network.request
import network.executeRequest
import network.handle
import transformer.ResponseTransformer
import util.Logger
import util.ToastUtils
import kotlinx.coroutines.launch
import observer.ApiObserver
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import event.Event
import java.io.File
import javax.inject.Inject

@HiltViewModel
class RealNameViewModel @Inject constructor(
    private val userInMemoryDatasource: UserInMemoryDatasource,
) : ViewModel() {

    private val realNameInfoData = MutableLiveData<RealNameInfo?>()
    val realNameInfo: LiveData<RealNameInfo?> = realNameInfoData

    private val imageUrlData = MutableLiveData<String>()
    val imageUrl: LiveData<String> = imageUrlData

    private val submitSuccessData = MutableLiveData<Event<Boolean>>()
    val submitSuccessEvent: LiveData<Event<Boolean>> = submitSuccessData


    /**
     * Loading starts at construction, so realNameInfo gets a value (the info or null) without the
     * UI calling anything first.
     */
    init {
        loadRealNameInfo()
    }

    fun submitRealNameInfo(
        name: String,
        idString: String,
        frontImageUrl: String,
        backImageUrl: String,
    ) {
        viewModelScope.launch {
            val result = requestRealNameSubmit(name, idString, frontImageUrl, backImageUrl)
            result.handle {
                ToastUtils.show(it.data.message)

                // Status 1 is written to memory straight away rather than re-fetched, so the
                // server's own status shows only after loadRealNameInfo runs again.
                userInMemoryDatasource.updateRealNameStatus(1)

                submitSuccessData.value = Event(true)
            }
        }
    }

    fun uploadImage(file: File) {
        val requestFile: RequestBody =
                file.asRequestBody("multipart/form-data".toMediaType())
        // The part goes under the form field "file" and keeps the file's own name.
        val body = MultipartBody.Part.createFormData("file", file.name, requestFile)

        // The URL arrives only through onNext, and failures are left to ApiObserver, so imageUrl
        // keeps its last value. Front and back uploads share imageUrl, so the caller must track
        // which upload it started.
        ApiHolder.api.uploadImage(4, body)
            .compose(ResponseTransformer())
            .subscribe(object : ApiObserver<AudioUploadImageResponse>() {
                override fun onNext(response: AudioUploadImageResponse) {
                    Logger.i(response.showUrl)
                    imageUrlData.value = response.showUrl
                }
            })
    }

    private suspend fun requestRealNameSubmit(
        name: String, idString: String, frontImageUrl: String, backImageUrl: String,
    ): HttpResult<ResponseInfo<Any>> {
        // These keys are the field names the submit request body sends.
        val map: HashMap<String, Any> = hashMapOf()
        map["realName"] = name
        map["cardId"] = idString
        map["frontUrl"] = frontImageUrl
        map["backUrl"] = backImageUrl

        return executeRequest { ApiHolder.api.submitAuth(ApiHolder.createBody(map)) }
    }

    private suspend fun fetchRealNameInfo(): HttpResult<RealNameResponse> =
        request { ApiHolder.api.getAuthInfo(ApiHolder.createBody()) }

    fun loadRealNameInfo() {
        viewModelScope.launch {
            // Any result other than Success sets realNameInfo to null, so observers see a failed
            // load the same as having no data.
            when (val result = fetchRealNameInfo()) {
                is HttpResult.Success -> {
                    val realNameInfo = result.data.authInfo
                    userInMemoryDatasource.updateRealNameStatus(realNameInfo.auditStatus)

                    realNameInfoData.value = realNameInfo
                }
                else -> realNameInfoData.value = null
            }
        }
    }
}

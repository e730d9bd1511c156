/*
 * Makes one suspending call to the speech-list endpoint with a default body and returns the
 * possibly null response unchanged.
 */
package app.conversation

import com.welvidor.ivp.core.api.model.FastMessageResponse
import com.welvidor.natives.ivp.common.bean.ResponseInfo
import network.ApiHolder

class FetchFastMessagesRequest {

    suspend fun execute(): ResponseInfo<FastMessageResponse?>? {
        return ApiHolder.api.getSpeechList(ApiHolder.createBody())
    }
}

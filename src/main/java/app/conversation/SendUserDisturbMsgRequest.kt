/*
 * Sends the caller's parameter map as the body of one suspending harass-message request and
 * returns the possibly null response as is.
 */
package app.conversation

import com.welvidor.ivp.core.api.model.SendUserDisturbMsgResponse
import com.welvidor.natives.ivp.common.bean.ResponseInfo
import network.ApiHolder

class SendUserDisturbMsgRequest(private val params: HashMap<String, Any>) {

    suspend fun execute(): ResponseInfo<SendUserDisturbMsgResponse?>? {
        return ApiHolder.api.sendHarassMsg(ApiHolder.createBody(params))
    }
}

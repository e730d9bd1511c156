/*
 * Sends the given parameter map as the body of one suspending submit call and returns its
 * response.
 */
package app.conversation

import com.welvidor.natives.ivp.common.bean.ResponseInfo
import network.ApiHolder

class SubmitParamsRequest(private val params: HashMap<String, Any>) {

    suspend fun execute(): ResponseInfo<Any> {
        return ApiHolder.api.submitParams(ApiHolder.createBody(params))
    }
}

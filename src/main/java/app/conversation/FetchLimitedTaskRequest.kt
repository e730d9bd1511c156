/*
 * Makes one suspending call to the timing-task endpoint with a default body and returns the
 * possibly null response unchanged.
 */
package app.conversation

import com.welvidor.ivp.core.api.model.LimitedTaskResponse
import com.welvidor.natives.ivp.common.bean.ResponseInfo
import network.ApiHolder

class FetchLimitedTaskRequest {

    suspend fun execute(): ResponseInfo<LimitedTaskResponse?>? {
        return ApiHolder.api.getTimingTask(ApiHolder.createBody())
    }
}

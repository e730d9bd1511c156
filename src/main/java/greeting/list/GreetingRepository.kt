/*
 * Sends a manual greeting to one user by wrapping the target id in a body map and running the
 * request on the IO dispatcher.
 */
package greeting.list

import com.welvidor.natives.ivp.common.bean.HttpResult
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiHolder
import network.request

class GreetingRepository @Inject constructor() {

    suspend fun sendManualGreeting(targetId: String): HttpResult<out Any> {
        val map = hashMapOf<String, Any>("userId" to targetId)

        // The caller suspends until the request block finishes on IO, then gets its HttpResult.
        return withContext(Dispatchers.IO) {
            request {
                ApiHolder.api.sendManualGreeting(ApiHolder.createBody(map))
            }
        }
    }
}

package network

import com.welvidor.natives.ivp.common.bean.HttpResult
import com.welvidor.natives.ivp.common.bean.ResponseInfo
import kotlinx.coroutines.CancellationException

/**
 * Runs one call and keeps the whole envelope, so the caller can read its message.
 */
@Suppress("UNCHECKED_CAST")
suspend fun <T> executeRequest(block: suspend () -> ResponseInfo<T?>?): HttpResult<ResponseInfo<T>> = try {
    val response = block()
    when {
        response == null -> HttpResult.Failure(-1, "")
        !response.isSuccess -> HttpResult.Failure(response.code, response.message)
        else -> HttpResult.Success(response as ResponseInfo<T>)
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    HttpResult.Error(e)
}

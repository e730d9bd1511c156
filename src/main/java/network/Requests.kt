package network

import com.welvidor.natives.ivp.common.bean.HttpResult
import com.welvidor.natives.ivp.common.bean.ResponseInfo
import kotlinx.coroutines.CancellationException
import util.Logger
import util.ToastUtils

/**
 * Runs one call and gives its payload, or the server's refusal, or the error that stopped it.
 * A reply without data counts as a refusal.
 */
suspend fun <T> request(block: suspend () -> ResponseInfo<T?>?): HttpResult<T> = try {
    val response = block()
    val data = response?.data
    when {
        response == null -> HttpResult.Failure(-1, "")
        !response.isSuccess || data == null -> HttpResult.Failure(response.code, response.message)
        else -> HttpResult.Success(data)
    }
} catch (e: CancellationException) {
    throw e
} catch (e: Exception) {
    Logger.e("request failed: $e")
    HttpResult.Error(e)
}

/**
 * Shows why a request gave no payload.
 */
fun HttpResult<*>.handleError() {
    when (this) {
        is HttpResult.Failure -> ToastUtils.show(message)
        is HttpResult.Error -> ToastUtils.show("网络异常，请稍后重试")
        is HttpResult.Success -> {}
    }
}

fun <T> HttpResult<T>.onSuccess(action: (HttpResult.Success<T>) -> Unit): HttpResult<T> {
    if (this is HttpResult.Success) action(this)
    return this
}

/**
 * Hands the payload to [onSuccess]; shows the error otherwise.
 */
fun <T> HttpResult<T>.handle(onSuccess: (HttpResult.Success<T>) -> Unit) {
    if (this is HttpResult.Success) onSuccess(this) else handleError()
}

fun <T> HttpResult<T>.dispatch(
    onSuccess: (HttpResult.Success<T>) -> Unit,
    onFailure: (HttpResult<T>) -> Unit = { it.handleError() },
) {
    if (this is HttpResult.Success) onSuccess(this) else onFailure(this)
}

package observer

import com.welvidor.natives.ivp.common.http.ApiException
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import util.Logger
import util.ToastUtils

/**
 * Observer of one request: subclasses take the data in onNext; an error is shown to the user,
 * and a server refusal is also handed to [onResultError].
 */
abstract class ApiObserver<T> : Observer<T> {
    override fun onSubscribe(d: Disposable) {}

    override fun onComplete() {}

    override fun onError(e: Throwable) {
        Logger.e("request failed: $e")
        val apiException = e as? ApiException
        ToastUtils.show(apiException?.message?.takeIf { it.isNotEmpty() } ?: "网络异常，请稍后重试")
        onResultError(apiException)
    }

    open fun onResultError(e: ApiException?) {}
}

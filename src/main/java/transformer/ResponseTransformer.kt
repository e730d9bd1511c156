package transformer

import com.welvidor.natives.ivp.common.bean.ResponseInfo
import com.welvidor.natives.ivp.common.http.ApiException
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Runs the call off the main thread, hands the envelope's data to the main thread, and turns a
 * refusal (or a reply without data) into an [ApiException].
 */
class ResponseTransformer<T : Any> : ObservableTransformer<ResponseInfo<T?>?, T> {
    override fun apply(upstream: Observable<ResponseInfo<T?>?>): ObservableSource<T> =
        upstream.flatMap { response: ResponseInfo<T?>? ->
            val data = response?.data
            if (response != null && response.isSuccess && data != null) {
                Observable.just(data)
            } else {
                Observable.error(ApiException(response?.code ?: -1, response?.message ?: ""))
            }
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
}

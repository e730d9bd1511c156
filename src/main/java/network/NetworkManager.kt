/*
 * Posts command requests through the shared OkHttp client to baseUrl + "cmd/" + code, using the
 * same body as other requests. request runs the call on the io scheduler and delivers on the main
 * thread. send then maps the reply's data to a type with the shared Gson. One instance is shared
 * through getInstance.
 */
package network

import api.CommandRequest
import com.welvidor.natives.ivp.common.bean.ResponseInfo
import com.welvidor.natives.ivp.common.http.ApiException
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import network.ApiHolder
import okhttp3.Request
import org.json.JSONObject

/**
 * The command-code transport: each request names its command by number and is posted to
 * `cmd/<code>`; the reply's data comes back as JSON.
 */
class NetworkManager private constructor() {

    /**
     * fromCallable makes nothing happen until subscription; each subscription makes a new call.
     */
    fun request(request: CommandRequest): Observable<JSONObject> = Observable.fromCallable {
        val call = ApiHolder.client.newCall(
            Request.Builder()
                .url(ApiHolder.baseUrl + "cmd/" + request.code)
                .post(ApiHolder.createBody(request.params))
                .build()
        )
        // use closes the response; a missing body is parsed as "{}", so its code reads as -1.
        call.execute().use { response ->
            val json = JSONObject(response.body?.string() ?: "{}")
            val code = json.optInt("code", -1)
            // Any code other than SUCCESS becomes an ApiException in onError, carrying the
            // server's message.
            if (code != ResponseInfo.SUCCESS) throw ApiException(code, json.optString("message"))
            // A missing or non-object "data" gives an empty object, so send parses T from "{}".
            json.optJSONObject("data") ?: JSONObject()
        }
    }
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())

    /** The reply's data read as [T]. */
    inline fun <reified T> send(request: CommandRequest): Observable<T> =
        request(request).map { ApiHolder.gson.fromJson(it.toString(), T::class.java) }

    companion object {
        private val instance = NetworkManager()

        @JvmStatic
        fun getInstance(): NetworkManager = instance
    }
}

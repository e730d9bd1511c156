package network

import api.ApiService
import com.google.gson.Gson
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import user.UserManager

/**
 * Holds the Retrofit [ApiService] and builds request bodies: a JSON object of the caller's
 * params plus the signed-in user's id.
 */
class ApiHolder {
    companion object {
        /** The setting that points the app at its server. */
        const val BASE_URL_PROPERTY = "api.base.url"
        private val JSON = "application/json; charset=utf-8".toMediaType()

        @JvmStatic
        val baseUrl: String
            get() = System.getProperty(BASE_URL_PROPERTY) ?: "http://127.0.0.1:8080/"

        @JvmStatic
        val gson = Gson()

        @JvmStatic
        val client: OkHttpClient by lazy { OkHttpClient.Builder().build() }

        val api: ApiService by lazy {
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(client)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ApiService::class.java)
        }

        /** The params every request carries. */
        @JvmStatic
        fun defaultParams(): Map<String, Any> = mapOf("userId" to UserManager.getInstance().userId)

        @JvmStatic
        fun createBody(params: Map<String, Any?> = emptyMap()): RequestBody =
            gson.toJson(defaultParams() + params).toRequestBody(JSON)
    }
}

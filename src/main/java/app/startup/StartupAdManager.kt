/*
 * Fetches the startup ad from the server in the background and keeps its image path, link and time
 * window in PreferenceStore. initializeStartupAd starts one delayed fetch per instance.
 * fetchAndCacheStartupAd requests the ad on the IO dispatcher, then either downloads and stores it
 * or, on a 201 failure, clears the stored values. Caching and resetting write the same four
 * preference keys.
 */
package app.startup

import android.content.Context
import com.welvidor.ivp.core.api.model.StartupResponse
import com.welvidor.natives.ivp.common.bean.HttpResult
import dagger.hilt.android.qualifiers.ApplicationContext
import image.ImageFileCache
import network.ApiHolder
import network.request
import util.Logger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject
import javax.inject.Singleton
import app.init.AppConstants
import util.PreferenceStore

/**
 * Requests and caches the startup ad.
 */
@Singleton
internal class StartupAdManager @Inject constructor(
    @ApplicationContext
    private val applicationContext: Context,
    private val appScope: CoroutineScope,
) {

    /**
     * Set before the launch, so later initializeStartupAd calls on this singleton start no second
     * fetch.
     */
    private var initialized: Boolean = false

    fun initializeStartupAd() {
        Logger.i("has init: $initialized")
        if (initialized.not()) {
            initialized = true
            appScope.launch {
                delay(10_000)
                fetchAndCacheStartupAd()
            }
        }
    }

    suspend fun requestStartupInfo(): HttpResult<StartupResponse> {
        // fromType from AppConstants is the only field in the request body.
        val hashMap = hashMapOf<String, Any>("fromType" to AppConstants.fromType)
        return withContext(Dispatchers.IO) {
            request {
                ApiHolder.api.getStartupAd(
                    body = ApiHolder.createBody(hashMap)
                )
            }
        }
    }

    suspend fun resetStartupAd() {
        Logger.d("resetStartupAd")
        withContext(Dispatchers.IO) {
            PreferenceStore.putString("StartUpAdFile", "")
            PreferenceStore.putString("StartUpAdUrl", "")
            PreferenceStore.putString("StartUpAdBeginTime", "")
            PreferenceStore.putString("StartUpAdEndTime", "")
        }
    }

    suspend fun cacheStartupAd(startupResponse: StartupResponse) = withContext(Dispatchers.IO) {
        val imgUrl = startupResponse.imgUrl
        // An ad without an image URL is ignored, and any earlier cached ad stays in place.
        if (imgUrl.isNullOrEmpty()) return@withContext

        val file = ImageFileCache.downloadImage(applicationContext, startupResponse.imgUrl)
        // If the download yields no file, nothing is written and the four keys keep their previous
        // values. A null link or null times are stored as empty strings.
        file?.let {
            PreferenceStore.putString("StartUpAdFile", file.path)
            PreferenceStore.putString("StartUpAdUrl", startupResponse.url ?: "")
            PreferenceStore.putString(
                "StartUpAdBeginTime",
                startupResponse.beginTime ?: ""
            )
            PreferenceStore.putString(
                "StartUpAdEndTime",
                startupResponse.endTime ?: ""
            )
        }
    }

    fun fetchAndCacheStartupAd() {
        appScope.launch {
            when (val result = requestStartupInfo()) {
                is HttpResult.Success -> {
                    cacheStartupAd(result.data)
                }
                is HttpResult.Failure -> {
                    // Only failure code 201 clears the cache; other failures and any other result
                    // leave the stored ad untouched.
                    if (result.code == 201) {
                        resetStartupAd()
                    }
                }
                else -> {}
            }
        }
    }
}

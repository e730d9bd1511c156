/*
 * Checks StartupAdManager against the startup ad held in the fake backend's Core.
 * requestStartupInfo is first called directly. fetchAndCacheStartupAd is then expected to save an
 * image file and store four preference keys. When the backend has no ad, the same call is expected
 * to empty all four keys.
 */
package app.startup

import androidx.test.core.app.ApplicationProvider
import android.content.Context
import backend.Core
import com.welvidor.natives.ivp.common.bean.HttpResult
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.await
import testing.freshBackend
import util.PreferenceStore
import java.io.File

@RunWith(RobolectricTestRunner::class)
class StartupAdManagerTest {
    /**
     * The cached file path comes first, then url, begin time and end time; the last three mirror
     * the ad's fields on the backend.
     */
    private val keys = listOf("StartUpAdFile", "StartUpAdUrl", "StartUpAdBeginTime", "StartUpAdEndTime")

    @Test fun cachesTheAdAndBlanksItWhenThereIsNone() {
        val backend = freshBackend()
        val manager = StartupAdManager(ApplicationProvider.getApplicationContext<Context>(), MainScope())
        val ad = backend.state<Core>().startupAd!!
        val result = runBlocking { manager.requestStartupInfo() }
        assertEquals(ad["imgUrl"], (result as HttpResult.Success).data.imgUrl)

        manager.fetchAndCacheStartupAd()
        // The end time is polled as the sign that caching has finished, since the work completes
        // after fetchAndCacheStartupAd returns.
        await { PreferenceStore.getString("StartUpAdEndTime").isNotEmpty() }
        assertTrue(File(PreferenceStore.getString("StartUpAdFile")).length() > 0)
        assertEquals(listOf(ad["url"], ad["beginTime"], ad["endTime"]), keys.drop(1).map { PreferenceStore.getString(it) })

        backend.state<Core>().startupAd = null
        manager.fetchAndCacheStartupAd()
        // With no ad on the backend, every key, the file path included, is expected to become
        // empty.
        await { keys.all { PreferenceStore.getString(it).isEmpty() } }
    }
}

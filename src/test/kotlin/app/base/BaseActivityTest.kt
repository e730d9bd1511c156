/*
 * Runs BaseActivity through a host that uses the page_loading layout. It checks the permission
 * helpers and the loading views. With only the camera granted, each helper either runs its
 * callback or shows a denial toast. After audio and storage are granted, the same calls run their
 * callbacks. The ran list records which callbacks fired, in order.
 */
package app.base

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.view.View
import androidx.core.view.isVisible
import com.tbruyelle.rxpermissions2.RxPermissions
import com.yiqizhumeng.tianyan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class BaseActivityTest {
    class Host : BaseActivity() {
        override fun getLayoutId() = R.layout.page_loading
    }

    @Test fun permissionChecksRunOnGrantToastOnDenialAndLoadingToggles() {
        val host = Robolectric.buildActivity(Host::class.java).setup().get()
        val app = shadowOf(host.application)
        val ran = mutableListOf<String>()
        fun toast() = ShadowToast.getTextOfLatestToast()
        app.grantPermissions(CAMERA)
        host.checkCameraPermission { ran += "camera" }
        // Storage is still denied, so this call only shows a toast and adds nothing to ran.
        host.checkStoragePermission { ran += "storage" }
        assertEquals("当前应用缺少必要权限", toast())
        host.checkAudioPermission { ran += "audio" }
        assertEquals("请到设置中开启录音权限", toast())
        // With audio and storage missing, the video check runs its denial callback and shows a
        // toast.
        host.checkVideoPermissions(RxPermissions(host), { ran += "video" }) { ran += "no video" }
        assertEquals("缺少必要权限", toast())
        app.grantPermissions(RECORD_AUDIO, WRITE_EXTERNAL_STORAGE)
        host.checkAudioPermission { ran += "audio" }
        host.checkStoragePermission { ran += "storage" }
        host.checkVideoPermissions(RxPermissions(host), { ran += "video" })
        // Only successful calls, plus the video denial callback, appear in ran, in the order they
        // were made.
        assertEquals(listOf("camera", "no video", "audio", "storage", "video"), ran)

        // The root and progress views of the loading layout both switch visibility together.
        val loading = listOf(R.id.root_page_loading, R.id.page_loading_progress).map { host.findViewById<View>(it) }
        host.showLoading()
        assertTrue(loading.all { it.isVisible })
        host.hideLoading()
        assertFalse(loading.any { it.isVisible })
    }
}

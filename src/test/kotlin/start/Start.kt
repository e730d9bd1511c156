package start

import android.graphics.Bitmap
import androidx.core.view.drawToBitmap
import androidx.test.core.app.ApplicationProvider
import android.app.Application
import com.welvidor.natives.ivp.mainpage.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLooper
import testing.freshBackend
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The start (README): the launcher under Robolectric against the stand-in backend, a few seconds
 * of its life, then a picture of the screen in target/start.png. Not a test: surefire runs it only
 * when named (-Dtest=Start). Native graphics, so x86_64 only.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test fun start() {
        freshBackend()
        val app = ApplicationProvider.getApplicationContext<Application>()
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(100) }
        val file = File("target/start.png")
        file.outputStream().use { main.window.decorView.drawToBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("MainActivity started; picture of the screen: ${file.absolutePath}")
    }
}

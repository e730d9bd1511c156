/*
 * Checks the device-id helpers under Robolectric. md5Hex is checked against a fixed digest.
 * getDeviceId and getAndroidIdHash are checked against md5Hex of a value written into the shadow
 * settings just before the call.
 */
package app.init

import android.content.Context
import android.provider.Settings
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DeviceIdUtilsTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()

    @Test fun md5HexIsLowerCaseHex() {
        // The expected value is the standard MD5 digest of "abc", written as 32 lowercase hex
        // digits, so this pins both the algorithm and the formatting.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", md5Hex("abc"))
    }

    @Test fun deviceIdAboveApi28HashesTheAndroidId() {
        Settings.Secure.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "d4e5f6")
        assertEquals(md5Hex("d4e5f6"), getDeviceId(context))
    }

    @Test fun androidIdHashHashesAndroidId() {
        Settings.System.putString(context.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3")
        assertEquals(md5Hex("a1b2c3"), getAndroidIdHash(context))
    }
}

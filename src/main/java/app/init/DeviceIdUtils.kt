/*
 * Builds a device identifier by hashing a hardware or system id with MD5. getDeviceId chooses its
 * source by API level, removes colons, and returns the lowercase hex digest. getAndroidIdHash
 * hashes ANDROID_ID directly. Java sees these top-level functions as static methods of
 * DeviceIdUtils.
 */
@file:JvmName("DeviceIdUtils")

package app.init

import android.annotation.SuppressLint
import android.content.Context
import android.net.wifi.WifiManager
import android.os.Build
import android.provider.Settings
import java.net.NetworkInterface
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale

fun getWifiMacAddress(): String {
    try {
        // Only an interface named wlan0 is read. The result is empty if there are no interfaces,
        // no wlan0, or no hardware address.
        val all = NetworkInterface.getNetworkInterfaces() ?: return ""
        for (intf in all) {
            if (!intf.name.equals("wlan0", ignoreCase = true)) continue
            val mac = intf.hardwareAddress ?: return ""
            val sb = StringBuilder()
            for (aMac in mac) {
                // Each byte becomes two uppercase hex digits and a colon, so bytes 0x0A and 0xFF
                // give "0A:FF:". The trailing colon is then dropped, giving "0A:FF".
                sb.append(String.format("%02X:", aMac))
            }
            if (sb.isNotEmpty()) {
                sb.deleteCharAt(sb.length - 1)
            }
            return sb.toString()
        }
    } catch (_: Exception) {
        // ignore
    }
    return ""
}

/**
 * MD5 hex string (lowercase).
 */
fun md5Hex(str: String): String {
    return try {
        val digest = MessageDigest.getInstance("MD5")
        val messageDigest = digest.digest(str.toByteArray())
        val hexString = StringBuilder()
        for (b in messageDigest) {
            // Masking with 0xff keeps negative bytes in the 00–ff range. A lone digit is padded,
            // so 0x05 gives "05", and the digest is always 32 characters.
            val hexStr = Integer.toHexString(b.toInt() and 0xff)
            if (hexStr.length == 1) hexString.append('0')
            hexString.append(hexStr)
        }
        hexString.toString()
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
        ""
    }
}

fun getAndroidIdHash(context: Context): String {
    val androidId = Settings.System.getString(
        context.applicationContext.contentResolver,
        Settings.Secure.ANDROID_ID
    )
    val md5Id = md5Hex(androidId)
    return md5Id.lowercase(Locale.getDefault())
}

@SuppressLint("HardwareIds")
fun getDeviceId(context: Context): String {
    val deviceId: String
    // Below API 23 the MAC comes from WifiManager and up to API 28 from wlan0; above that, where
    // apps can't read the MAC, the Android id stands in.
    deviceId = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        val wifi = context.applicationContext.getSystemService(Context.WIFI_SERVICE)
        val info = (wifi as WifiManager).connectionInfo
        info?.macAddress ?: ""
    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
        getWifiMacAddress()
    } else {
        Settings.Secure.getString(context.applicationContext.contentResolver, Settings.Secure.ANDROID_ID) ?: ""
    }
    // Colons are stripped first, so "0A:FF" is hashed as "0AFF". An empty source still yields a
    // digest, and that digest is the same on every such device.
    val md5Id = md5Hex(deviceId.replace(":", ""))
    // The uppercase and lowercase calls together leave the result lowercase, matching md5Hex.
    return md5Id
        .uppercase(Locale.getDefault())
        .lowercase(Locale.getDefault())
}

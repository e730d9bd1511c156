package image

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.DrawableRes
import app.init.md5Hex
import coil.load
import network.ApiHolder
import okhttp3.Request
import util.AppUtils
import util.Logger
import java.io.File

/**
 * Downloads images into the app's cache and shows them. The blocking calls belong off the main
 * thread.
 */
object ImageFileCache {

    /** The image at [url] saved as a cache file, or null when it can't be fetched. */
    @JvmStatic
    fun downloadImage(context: Context, url: String?): File? {
        if (url.isNullOrEmpty()) return null
        val file = File(File(context.cacheDir, "images").apply { mkdirs() }, md5Hex(url))
        if (file.exists()) return file
        return try {
            ApiHolder.client.newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return null
                file.outputStream().use { body.byteStream().copyTo(it) }
                file
            }
        } catch (e: Exception) {
            Logger.e("download $url failed: $e")
            file.delete()
            null
        }
    }

    @JvmStatic
    fun loadBitmap(url: String?): Bitmap? =
        downloadImage(AppUtils.getApp(), url)?.let { BitmapFactory.decodeFile(it.path) }

    @JvmStatic
    fun loadImage(context: Context, imageView: ImageView, url: String?, @DrawableRes placeholder: Int) {
        imageView.load(url) {
            placeholder(placeholder)
            error(placeholder)
        }
    }
}

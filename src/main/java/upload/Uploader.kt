/*
 * Each upload runs as a coroutine on the given scope. The API call runs on the IO dispatcher,
 * while progress and the outcome reach the Callback on the main thread. The request body reads the
 * whole file into memory when written and writes it in 8192-byte chunks, posting a percentage
 * after each one. On success, the reply's showUrl serves as the access URL and its last path
 * segment as the path, with a fixed bucket name.
 */
package upload

import com.welvidor.natives.ivp.common.bean.HttpResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiHolder
import network.request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.BufferedSink
import java.io.File

/** Uploads a conversation's pictures, videos and voice clips to the file server. */
class Uploader(private val scope: CoroutineScope) {
    /** Hears on the main thread. */
    interface Callback {
        fun onProgress(progress: Int)
        fun onSuccess(accessUrl: String, bucketName: String, cosPath: String)
        fun onError()
    }

    fun upload(localPath: String, callback: Callback) = scope.launch(Dispatchers.Main) {
        val file = File(localPath)
        val body = object : RequestBody() {
            override fun contentType() = "application/octet-stream".toMediaType()
            override fun contentLength() = file.length()
            override fun writeTo(sink: BufferedSink) {
                val bytes = file.readBytes()
                for (from in bytes.indices step CHUNK) {
                    // For a 20000-byte file the chunks end at 8192, 16384 and 20000, which report
                    // 40, 81 and 100 percent.
                    val to = minOf(from + CHUNK, bytes.size)
                    sink.write(bytes, from, to - from)
                    // Each report is its own coroutine on the main dispatcher, so it arrives after
                    // the write that caused it. An empty file skips the loop, so it reports
                    // nothing and never divides by zero.
                    scope.launch(Dispatchers.Main) { callback.onProgress(to * 100 / bytes.size) }
                }
            }
        }
        // request wraps the API call. Only an HttpResult.Success counts; any other result goes to
        // onError.
        val result = withContext(Dispatchers.IO) {
            request { ApiHolder.api.uploadImageWithCallback(TYPE_CHAT, MultipartBody.Part.createFormData("file", file.name, body)) }
        }
        // For example, a showUrl ending in "/a/b.jpg" gives "b.jpg" as the path.
        if (result is HttpResult.Success) callback.onSuccess(result.data.showUrl, BUCKET, result.data.showUrl.substringAfterLast('/'))
        else callback.onError()
    }

    /** Uploads are played straight from the file server, so a clip's fast address is its access address. */
    fun getFastUrl(accessUrl: String, localPath: String): String = accessUrl

    private companion object {
        const val CHUNK = 8192
        const val TYPE_CHAT = 2
        const val BUCKET = "chat"
    }
}

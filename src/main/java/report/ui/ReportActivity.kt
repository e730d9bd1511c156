/*
 * Hosts the Compose report form and keeps its state. That state is the selectable reasons, the
 * image slots, the typed description and which slot the picker is filling. Picking an image
 * uploads it at once and stores its URL in that slot. submit checks the three required fields in
 * order, then sends the report and closes on success.
 */
package report.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateListOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.ApiHolder
import network.handle
import network.request
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import util.ToastUtils

/**
 * The report form's host: reports the user in "userId" with a reason, a description and up to
 * three proof images, each uploaded as soon as it is picked. All three are required (必填).
 */
class ReportActivity : ComponentActivity() {
    /**
     * Copies of the shared reasons, so selecting a reason here never changes the shared list.
     */
    private val types = mutableStateListOf(*reportReasons.map { it.copy() }.toTypedArray())
    /**
     * Starts with one empty slot, and upload adds more.
     */
    private val images = mutableStateListOf(UploadImageModel())
    private var content = ""
    /**
     * The slot being filled. The picker answers later, so the tapped index is kept here.
     */
    private var slot = 0
    private val picker = registerForActivityResult(ActivityResultContracts.GetContent()) { it?.let(::upload) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ReportScreen(
                typeList = types,
                onReportTypeSelected = { i -> types.indices.forEach { types[it] = types[it].copy(selected = it == i) } },
                onUpdateContent = { content = it },
                imageList = images,
                onChooseImage = { slot = it; picker.launch("image/*") },
                onSubmit = ::submit,
            )
        }
    }

    private fun upload(uri: Uri) {
        // Read before the coroutine starts, so a later pick that changes slot cannot redirect this
        // upload.
        val index = slot
        lifecycleScope.launch {
            val bytes = withContext(Dispatchers.IO) { contentResolver.openInputStream(uri)!!.use { it.readBytes() } }
            val part = MultipartBody.Part.createFormData("file", "proof", bytes.toRequestBody("image/*".toMediaType()))
            request { ApiHolder.api.uploadImageWithCallback(IMAGE_TYPE, part) }.handle {
                images[index] = UploadImageModel(it.data.showUrl)
                // Adds an empty slot only when all slots are filled and there are fewer than
                // three. With one filled slot the list grows to two, and with three filled nothing
                // is added.
                if (images.size < 3 && images.all { m -> m.uri.isNotEmpty() }) images += UploadImageModel()
            }
        }
    }

    private fun submit() {
        val reason = types.firstOrNull { it.selected }?.content
        val proofs = images.map { it.uri }.filter { it.isNotEmpty() }
        // Gives the first missing field in the order reason, description, proof, or null when all
        // are present.
        val missing = when {
            reason == null -> "请选择反馈类型"
            content.isBlank() -> "请填写内容描述"
            proofs.isEmpty() -> "请上传凭证"
            else -> null
        }
        if (missing != null) return ToastUtils.show(missing)
        val params = mapOf(
            "reportUserId" to intent.getIntExtra(KEY_USER_ID, 0), "type" to reason,
            "content" to content, "images" to proofs.joinToString(","),
        )
        lifecycleScope.launch {
            request { ApiHolder.api.reportUser(ApiHolder.createBody(params)) }.handle {
                ToastUtils.show("举报成功")
                finish()
            }
        }
    }

    companion object {
        private const val KEY_USER_ID = "userId"
        /** The upload type the app's images go up with. */
        private const val IMAGE_TYPE = 4

        fun intent(context: Context, userId: Int): Intent =
            Intent(context, ReportActivity::class.java).putExtra(KEY_USER_ID, userId)
    }
}

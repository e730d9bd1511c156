/*
 * Reports the state of one media upload into the conversation. The caller-supplied sent flag makes
 * the first progress report insert a local message once. Success sends the uploaded URL with the
 * kind and duration. Error shows a toast and marks the local message failed. Messages are matched
 * by localPath and kind.
 */
package conversation

import androidx.lifecycle.lifecycleScope
import com.welvidor.ivp.core.api.model.MessagePrefix
import kotlinx.coroutines.launch
import upload.Uploader
import util.ToastUtils
import kotlin.jvm.internal.Ref

class MessageUploadCallback(
    private val sent: Ref.BooleanRef,
    private val fragment: ConversationFragment,
    private val localPath: String,
    private val prefix: MessagePrefix,
    private val duration: Int,
    private val kind: Int,
) : Uploader.Callback {
    override fun onProgress(progress: Int) {
        // Show the local message once, on the first progress report
        if (!sent.element) {
            // Set before the launch, so every later progress report sees true and skips the
            // insert.
            sent.element = true
            fragment.lifecycleScope.launch {
                fragment.conversationViewModel.insertLocalMessage(localPath, prefix, duration)
            }
        }
    }

    override fun onSuccess(accessUrl: String, bucketName: String, cosPath: String) {
        fragment.lifecycleScope.launch {
            fragment.conversationViewModel.sendUploadedMessage(accessUrl, kind, duration, localPath)
        }
    }

    /**
     * Runs in the fragment's lifecycle scope, so the work is cancelled once that lifecycle is
     * destroyed.
     */
    override fun onError() {
        fragment.lifecycleScope.launch {
            ToastUtils.show("上传失败，请重试")
            fragment.conversationViewModel.updateMessageStatus(localPath, kind, failed = true)
        }
    }
}

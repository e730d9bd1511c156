/*
 * Handles the end of an audio upload. On success it builds a fast URL from the access URL and the
 * fragment's audio file path, resets the input panel, and then sends that URL with the recorded
 * duration. Errors are only logged, and progress is ignored.
 */
package conversation

import upload.Uploader
import util.Logger

class AudioUploadCallback(
    private val uploader: Uploader,
    private val fragment: ConversationFragment,
) : Uploader.Callback {
    override fun onProgress(progress: Int) {}

    override fun onSuccess(accessUrl: String, bucketName: String, cosPath: String) {
        val fastUrl = uploader.getFastUrl(accessUrl, fragment.audioFilePath)
        Logger.e("upload audio success: $accessUrl, fast url: $fastUrl")
        fragment.binding.inputPanel.resetState()
        fragment.conversationViewModel.sendFastAudio(fastUrl, fragment.audioDuration)
    }

    override fun onError() {
        Logger.e("upload audio failed.")
    }
}

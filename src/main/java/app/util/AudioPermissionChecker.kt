package app.util

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder

/**
 * Where the system grants no runtime permission, the only test of the microphone is to record:
 * it is granted when a short recording reads sound data.
 */
object AudioPermissionChecker {
    @JvmStatic
    @Suppress("MissingPermission")
    fun isGranted(): Boolean {
        val size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        if (size <= 0) return false
        var record: AudioRecord? = null
        return try {
            record = AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, size)
            record.startRecording()
            record.recordingState == AudioRecord.RECORDSTATE_RECORDING && record.read(ShortArray(size), 0, size) > 0
        } catch (e: Exception) {
            false
        } finally {
            record?.release()
        }
    }
}

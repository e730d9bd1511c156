package util

/** A clip's length in seconds. */
data class AudioDuration(val seconds: Int)

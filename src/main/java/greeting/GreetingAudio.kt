/*
 * Pairs a greeting's audio URL with its duration.
 */
package greeting

import util.AudioDuration

data class GreetingAudio(
    val url: String,
    val duration: AudioDuration,
)

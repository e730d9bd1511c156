/*
 * Display data for a greeting page, with optional audio and image.
 */
package greeting

data class GreetingPageInfo(
    val text: String,
    val audio: GreetingAudio?,
    val imageUrl: String?,
)

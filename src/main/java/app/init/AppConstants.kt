package app.init

object AppConstants {
    /**
     * A const val is inlined, so every caller must be recompiled after a change.
     */
    const val MAX_ATTEMPTS = 5

    /** The kind of client the server serves startup ads for: this Android app. */
    const val fromType = 1

    /** The channel this build is published on; channel 1182 shows the feed's login guide to everyone. */
    const val channelId = 0

    /** The app's name as its notifications show it. */
    const val appName = "天眼"

    /** Whether a new host is offered the new-host task dialog. */
    @JvmField var isNewFemaleTask = true
}

package app.init

object AppConstants {
    /**
     * A const val is inlined, so every caller must be recompiled after a change.
     */
    const val MAX_ATTEMPTS = 5
}

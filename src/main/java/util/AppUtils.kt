package util

import android.app.Application

/**
 * Holds the running Application for code that has no Context of its own.
 */
object AppUtils {
    private lateinit var app: Application

    @JvmStatic
    fun init(application: Application) {
        app = application
    }

    @JvmStatic
    fun getApp(): Application = app
}

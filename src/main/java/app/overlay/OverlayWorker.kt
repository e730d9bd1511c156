package app.overlay

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** The render side runs off the main thread, in order, one worker per overlay or editor. */
internal fun overlayWorker(): ScheduledExecutorService =
    Executors.newSingleThreadScheduledExecutor { Thread(it, "overlay").apply { isDaemon = true } }

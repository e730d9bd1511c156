package app.overlay

import java.util.concurrent.CountDownLatch

class LatchedTaskRunner(private val name: String, private val owner: OverlayEditor, private val latch: CountDownLatch) : Runnable {
        override fun run() {
            owner.load(name)
            // The latch counts down only after load returns; if load throws, waiters keep
            // blocking.
            latch.countDown()
        }
    }

package app.overlay

import java.util.concurrent.CountDownLatch

class LatchedTaskRunner(private val name: String, private val owner: OverlayEditor, private val latch: CountDownLatch) : Runnable {
        override fun run() {
            // The latch counts down even if load throws, so waiters never block forever.
            try {
                owner.load(name)
            } finally {
                latch.countDown()
            }
        }
    }

/*
 * Runs one payment for a fixed order string and returns the payment task's result string.
 */
package conversation

import com.alipay.sdk.app.PayTask

class AudioPayCoroutine(
    private val task: PayTask,
    private val orderInfo: String,
) {
    suspend operator fun invoke(): String {
        return task.pay(orderInfo, true)
    }
}

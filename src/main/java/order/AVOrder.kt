package order

import com.welvidor.ivp.core.data.AudioCallInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import network.ApiHolder
import util.PreferenceStore

/** A call order the match made: its id, the peer and when it expires (seconds since the epoch). */
data class AVOrder(val orderId: String = "", val userId: Int = 0, val expireTime: Long = 0L)

object AVOrderMapper {
    @JvmStatic
    fun toAVOrder(info: AudioCallInfo) = AVOrder(info.orderId, info.userId, info.expireTime)
}

/** The call orders kept on the device, newest last. */
object AVOrderDao {
    private const val KEY = "av_orders"

    fun all(): List<AVOrder> = PreferenceStore.getString(KEY).takeIf { it.isNotEmpty() }
        ?.let { ApiHolder.gson.fromJson(it, Array<AVOrder>::class.java).toList() } ?: emptyList()

    suspend fun insert(order: AVOrder) = withContext(Dispatchers.IO) {
        PreferenceStore.putString(KEY, ApiHolder.gson.toJson(all().filter { it.orderId != order.orderId } + order))
    }
}

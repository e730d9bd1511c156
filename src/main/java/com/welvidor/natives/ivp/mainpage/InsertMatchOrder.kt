/*
 * Converts a call info into an order and inserts it through the activity's order DAO.
 */
package com.welvidor.natives.ivp.mainpage

import com.welvidor.ivp.core.data.AudioCallInfo
import util.Logger
import order.AVOrderMapper
import java.util.Date

class InsertMatchOrder(private val info: AudioCallInfo, private val activity: MainActivity) {
    suspend fun run() {
        val order = AVOrderMapper.toAVOrder(info)

        // expireTime is in seconds, while Date takes milliseconds.
        Logger.i("Match order expire time: ${Date(info.expireTime * 1000)}")

        activity.avOrderDao.insert(order)
    }
}

package com.welvidor.rongim

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.voice.IMConnectManager
import io.rong.imlib.RongIMClient

/** The main page's IM connection and its state. */
class RongIMViewModel(private val imConnectManager: IMConnectManager) : ViewModel() {
    private val _state = MutableLiveData(RongIMClient.getInstance().currentConnectionStatus)
    val state: LiveData<RongIMClient.ConnectionStatusListener.ConnectionStatus> = _state

    fun connect() {
        imConnectManager.connect(::refreshState)
        refreshState()
    }

    fun refreshState() {
        _state.value = RongIMClient.getInstance().currentConnectionStatus
    }

    fun reconnect() {
        imConnectManager.disconnect()
        connect()
    }
}

/** The messages not read yet, from the IM server. */
class UnreadCountViewModel : ViewModel() {
    /** Starts at [count], then holds the IM server's total. */
    fun totalUnreadCountLiveData(count: Int): LiveData<Int> = MutableLiveData(count).also { live ->
        RongIMClient.getInstance().getTotalUnreadCount(object : RongIMClient.ResultCallback<Int>() {
            override fun onSuccess(t: Int?) {
                live.value = t ?: count
            }

            override fun onError(e: RongIMClient.ErrorCode?) {}
        })
    }
}

package com.welvidor.rongim.other.rocket

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import network.ApiHolder
import network.handle
import network.onSuccess
import network.request
import org.greenrobot.eventbus.EventBus
import rocket.LaunchRocketSuccessEvent
import javax.inject.Inject

/**
 * The rocket panel's state: the cooldown's length and the seconds left before the next launch
 * (0 ready, -1 no launches left), counted down each second.
 */
@HiltViewModel
class RocketViewModel @Inject constructor(private val appScope: CoroutineScope) : ViewModel() {
    val cooldownSeconds: MutableState<Int> = mutableStateOf(600)
    val remainingSeconds: MutableState<Int> = mutableStateOf(-1)

    init {
        viewModelScope.launch {
            request { ApiHolder.api.checkRocketStatus(ApiHolder.createBody()) }.onSuccess {
                cooldownSeconds.value = it.data.cooldown
                remainingSeconds.value = if (it.data.remainNum > 0) it.data.remainTime else -1
            }
            while (remainingSeconds.value > 0) {
                delay(1000)
                remainingSeconds.value--
            }
        }
    }

    /** Runs in the app's scope: the panel closes (and this ViewModel with it) as the launch starts. */
    fun launchRocket() {
        appScope.launch {
            request { ApiHolder.api.launchRocket(ApiHolder.createBody()) }
                .handle { EventBus.getDefault().post(LaunchRocketSuccessEvent()) }
        }
    }
}

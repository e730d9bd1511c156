/*
 * Loads a greeting configuration and sends one message to the users named in idString. Each public
 * call launches a coroutine in viewModelScope, builds a body with ApiHolder.createBody, wraps the
 * API call in request and passes the result to handle. The block given to handle writes into a
 * private MutableLiveData, which the screen observes through its read-only LiveData.
 */
package app.belvalin

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.natives.ivp.common.bean.HttpResult
import event.Event
import kotlinx.coroutines.launch
import network.ApiHolder
import network.handle
import network.request
import util.ToastUtils

class BelvaLinViewModel : ViewModel() {

    private val _greetConfig = MutableLiveData<GreetConfig>()
    val greetConfig: LiveData<GreetConfig> = _greetConfig

    private val _sendResult = MutableLiveData<Event<Boolean>>()
    val sendResult: LiveData<Event<Boolean>> = _sendResult

    /**
     * Builds GreetConfig from costGold and the list converted by toGreetMessages. Setting value
     * directly works because viewModelScope runs on the main thread.
     */
    fun loadGreetConfig() {
        viewModelScope.launch {
            requestGreetConfig().handle {
                val content = it.data
                _greetConfig.value =
                    GreetConfig(
                        content.costGold,
                        toGreetMessages(content.list),
                    )
            }
        }
    }

    /**
     * Empty content shows a toast and returns before any request. idString is sent unchanged as
     * toUserIds.
     */
    fun sendGroupMessage(content: String, idString: String) {
        if (content.isEmpty()) {
            ToastUtils.show("发送内容不能为空")
            return
        }
        viewModelScope.launch {
            requestSendMessage(content, idString).handle {
                ToastUtils.show("发送成功")
                _sendResult.value = Event(true)
            }
        }
    }

    private suspend fun requestGreetConfig() = request {
        ApiHolder.api.getGroupMsgConfig(ApiHolder.createBody())
    }

    /**
     * The body carries two keys, msg and toUserIds, built through createBody(params).
     */
    private suspend fun requestSendMessage(content: String, idString: String): HttpResult<Any> {
        val params = hashMapOf<String, Any>()
        params["msg"] = content
        params["toUserIds"] = idString
        return request {
            ApiHolder.api.sendGroupMessage(ApiHolder.createBody(params))
        }
    }
}

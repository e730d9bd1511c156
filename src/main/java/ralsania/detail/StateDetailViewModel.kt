/*
 * Loads one state item's detail, lets the user comment on it, reply to comments or delete them,
 * and exposes the results to the UI as LiveData. The id comes from the saved state, and
 * construction starts the detail request at once. Posting a comment needs that detail to have
 * loaded first, because the id it sends is read from ralsaNia. The page reads new comments and
 * deleted ids through LiveData, and finishEvent asks it to close.
 */
package ralsania.detail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.welvidor.ivp.core.api.model.StateComment
import com.welvidor.ivp.core.api.model.StateItem
import com.welvidor.ivp.core.data.UserInMemoryDatasource
import com.welvidor.natives.ivp.common.bean.HttpResult
import com.welvidor.natives.ivp.common.http.ApiException
import com.welvidor.natives.ivp.ralsania.data.RalsaNia
import com.welvidor.natives.ivp.ralsania.paging.toRalsaNia
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import event.Event
import kotlinx.coroutines.launch
import network.ApiHolder
import network.dispatch
import network.handleError
import network.request
import observer.ApiObserver
import ralsania.ui.KEY_STATE_ID
import transformer.ResponseTransformer
import util.Logger
import util.ToastUtils

/**
 * Built through the assisted Factory below, so the SavedStateHandle is passed in at creation while
 * the user datasource is injected.
 */
class StateDetailViewModel @AssistedInject constructor(
    @Assisted stateHandle: SavedStateHandle,
    private val userDatasource: UserInMemoryDatasource,
) : ViewModel() {
    /**
     * Read once from the saved arguments; a missing KEY_STATE_ID makes the init block throw
     * IllegalArgumentException.
     */
    private val stateId: Int? = stateHandle[KEY_STATE_ID]

    private val _ralsaNia = MutableLiveData<RalsaNia>()
    val ralsaNia: LiveData<RalsaNia> = _ralsaNia

    /**
     * Holds the latest comment built on this device after a successful send, so the page can show
     * it without reloading the list.
     */
    private val _comment: MutableLiveData<StateComment?> = MutableLiveData(null)
    val comment: LiveData<StateComment?> = _comment

    /**
     * Wrapped in Event so the close signal can be consumed once, even when the LiveData hands its
     * last value to a new observer.
     */
    private val _finishEvent = MutableLiveData<Event<Boolean>>()
    val finishEvent: LiveData<Event<Boolean>> = _finishEvent

    private val _deletedCommentId = MutableLiveData<Int>()
    val deletedCommentId: LiveData<Int> = _deletedCommentId

    init {
        Logger.i("StateDetailViewModel init")
        require(stateId != null)
        loadStateItem(stateId)
    }

    /**
     * Returns null when the current user's info is not loaded yet, so the comment LiveData can
     * receive null after a successful send.
     */
    private fun buildComment(content: String): StateComment? {
        return userDatasource.myInfo.value?.let {
            StateComment(
                headPic = it.avatar,
                content = content,
                nickName = it.nickname,
                userId = it.userId.toString(),
                time = System.currentTimeMillis(),
                memberType = it.memberType,
                isTarget = 0,
                targetUserId = null,
                targetUserName = null
            )
        }
    }

    /**
     * Same as buildComment but marked with isTarget -1 and pointing at the replied-to author,
     * whose string userId is parsed back to Int.
     */
    private fun buildReply(content: String, targetComment: StateComment): StateComment? {
        return userDatasource.myInfo.value?.let {
            StateComment(
                headPic = it.avatar,
                content = content,
                nickName = it.nickname,
                userId = it.userId.toString(),
                time = System.currentTimeMillis(),
                memberType = it.memberType,
                isTarget = -1,
                targetUserId = targetComment.userId.toInt(),
                targetUserName = targetComment.nickName
            )
        }
    }

    /**
     * The server expects the state under "newsId" here, while the comment and detail requests send
     * it as "id".
     */
    private suspend fun deleteComment(stateId: Int, commentId: Int) = request {
        ApiHolder.api.deleteStateComment(
            ApiHolder.createBody(
                hashMapOf(
                    "newsId" to stateId,
                    "id" to commentId
                )
            )
        )
    }

    /**
     * A pid of 0 posts a top-level comment; any other pid is the id of the comment being replied
     * to.
     */
    private suspend fun sendComment(stateId: Int, content: String, pid: Int) = request {
        ApiHolder.api.commentState(
            ApiHolder.createBody(hashMapOf("id" to stateId, "content" to content, "pid" to pid))
        )
    }

    /**
     * Uses the Rx observer path with ResponseTransformer, unlike the coroutine request/dispatch
     * path used for sending and deleting.
     */
    private fun loadStateItem(id: Int) {
        ApiHolder.api.getStateDetail(
            ApiHolder.createBody(
                hashMapOf(
                    "id" to id
                )
            )
        ).compose(ResponseTransformer()).subscribe(object : ApiObserver<StateItem>() {
            override fun onResultError(e: ApiException?) {
                super.onResultError(e)
                // This error code closes the detail page
                if (e?.code == 100019) {
                    _finishEvent.value = Event(true)
                }
            }

            override fun onNext(t: StateItem) {
                // Each successful load replaces ralsaNia; submitComment reads its id from here.
                _ralsaNia.value = t.toRalsaNia()
            }
        })
    }

    fun submitComment(
        content: String,
        comment: StateComment? = null
    ) {
        // Returns without any message while the detail has not loaded, since the id comes from
        // ralsaNia rather than the stateId field.
        val stateId = ralsaNia.value?.id ?: return
        if (content.isEmpty()) {
            ToastUtils.show("评论内容不能为空")
            return
        }
        viewModelScope.launch {
            // Replying to a comment with id 42 sends pid 42; with no comment given, pid is 0.
            sendComment(stateId, content, comment?.id ?: 0).dispatch(
                onSuccess = {
                    ToastUtils.show(it.data.message)
                    if (comment == null) {
                        _comment.value = buildComment(content)
                    } else {
                        _comment.value = buildReply(content, comment)
                    }
                }
            )
        }
    }

    /**
     * Takes the state id as a parameter instead of using the stateId field.
     */
    fun removeComment(stateId: Int, commentId: Int) {
        viewModelScope.launch {
            deleteComment(stateId, commentId).also {
                if (it is HttpResult.Success<*>) {
                    // deletedCommentId carries the comment id on success and null on failure;
                    // resetDeletedCommentId also sets it back to null.
                    _deletedCommentId.value = commentId
                } else {
                    it.handleError()
                    _deletedCommentId.value = null
                }
            }
        }
    }

    /**
     * Called after the page has handled a deletion, so a LiveData observer that attaches again
     * does not get the same id a second time.
     */
    fun resetDeletedCommentId() {
        _deletedCommentId.value = null
    }

    @AssistedFactory
    interface Factory {
        fun create(savedStateHandle: SavedStateHandle): StateDetailViewModel
    }
}

/*
 * Shows one state, its comments and a box to post more. The comments are fetched once by id and
 * merged with those the view model reports as posted. A tap on a comment stores it as the target;
 * send passes the text and target to the view model, then clears both. The page closes when the
 * finish event holds true.
 */
package ralsania.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import app.base.assistedActivityIntentViewModel
import com.welvidor.ivp.core.api.model.StateComment
import com.welvidor.natives.ivp.common.bean.CommonListResponse
import dagger.hilt.android.AndroidEntryPoint
import network.ApiHolder
import observer.ApiObserver
import ralsania.ui.KEY_STATE_ID
import transformer.ResponseTransformer
import javax.inject.Inject

/**
 * One state ("state_id"), its comments and those posted here, and a box to comment; a tap on a
 * comment makes the next send a reply to it. Closes when the state is gone.
 */
@AndroidEntryPoint(FragmentActivity::class)
class StateDetailActivity : Hilt_StateDetailActivity() {
    @Inject lateinit var factory: StateDetailViewModel.Factory
    val viewModel by assistedActivityIntentViewModel { factory.create(it) }
    /**
     * Holds both fetched and posted comments; being snapshot state, every add redraws the Column.
     */
    private val comments = mutableStateListOf<StateComment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Finishes only when the unhandled event content is true.
        viewModel.finishEvent.observe(this) { if (it.getContentIfNotHandled() == true) finish() }
        // Posted comments are appended at the end.
        viewModel.comment.observe(this) { it?.let(comments::add) }
        // A missing "state_id" extra requests id 0.
        ApiHolder.api.getStateCommentList(ApiHolder.createBody(hashMapOf("id" to intent.getIntExtra(KEY_STATE_ID, 0))))
            .compose(ResponseTransformer()).subscribe(object : ApiObserver<CommonListResponse<StateComment>>() {
                // Fetched comments go in at index 0, so comments posted before the fetch returns
                // stay after them.
                override fun onNext(t: CommonListResponse<StateComment>) { comments.addAll(0, t.list) }
            })
        setContent {
            val state by viewModel.ralsaNia.observeAsState()
            var text by remember { mutableStateOf("") }
            // Set by a tap on a comment and kept until the next send.
            var target by remember { mutableStateOf<StateComment?>(null) }
            Column {
                Text(state?.let { "${it.nickname}：${it.content}" } ?: "")
                comments.forEach {
                    // An isTarget of -1 is drawn as a reply: author, "回复", target user name, then
                    // content.
                    Text(if (it.isTarget == -1) "${it.nickName} 回复 ${it.targetUserName}：${it.content}" else "${it.nickName}：${it.content}",
                        Modifier.clickable { target = it })
                }
                BasicTextField(text, { text = it })
                // The view model receives text and target before both are reset, so the next send
                // starts as a plain comment.
                Button({ viewModel.submitComment(text, target); text = ""; target = null }) { Text("发送") }
            }
        }
    }

    companion object {
        fun intent(context: Context, stateId: Int): Intent =
            Intent(context, StateDetailActivity::class.java).putExtra(KEY_STATE_ID, stateId)
    }
}

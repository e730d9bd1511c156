package ralsania.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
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
import androidx.fragment.app.FragmentActivity
import app.base.assistedActivityIntentViewModel
import com.welvidor.ivp.core.api.model.StateComment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/** One state ("state_id"), the comments posted here and a box to comment; closes when the state is gone. */
@AndroidEntryPoint(FragmentActivity::class)
class StateDetailActivity : Hilt_StateDetailActivity() {
    @Inject lateinit var factory: StateDetailViewModel.Factory
    val viewModel by assistedActivityIntentViewModel { factory.create(it) }
    private val comments = mutableStateListOf<StateComment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.finishEvent.observe(this) { if (it.getContentIfNotHandled() == true) finish() }
        viewModel.comment.observe(this) { it?.let(comments::add) }
        setContent {
            val state by viewModel.ralsaNia.observeAsState()
            var text by remember { mutableStateOf("") }
            Column {
                Text(state?.let { "${it.nickname}：${it.content}" } ?: "")
                comments.forEach {
                    Text(if (it.isTarget == -1) "${it.nickName} 回复 ${it.targetUserName}：${it.content}" else "${it.nickName}：${it.content}")
                }
                BasicTextField(text, { text = it })
                Button({ viewModel.submitComment(text); text = "" }) { Text("发送") }
            }
        }
    }

    companion object {
        fun intent(context: Context, stateId: Int): Intent =
            Intent(context, StateDetailActivity::class.java).putExtra("state_id", stateId)
    }
}

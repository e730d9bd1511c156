/*
 * Shows a greeting editor whose views are built in code, fills it from the view model's page info
 * or server response, and sends the edited text back through the view model. Both sources pass
 * through show(), which is the only place that sets imgUrl and audio. A submit therefore sends the
 * image and audio last shown. Before anything is shown, it sends an empty image URL, an empty
 * audio URL and 0 seconds. fetchGreeting is called only after every observer is attached.
 */
package greeting

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.base.assistedActivityIntentViewModel
import com.welvidor.natives.ivp.common.bean.response.CustomGreetingInfoResponse
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import util.AudioDuration
import util.ToastUtils

/**
 * The custom greeting editor: shows the greeting it is started with ("greeting") or the saved
 * one, and submits the text with the greeting's image and audio.
 */
@AndroidEntryPoint(FragmentActivity::class)
class CustomGreetingActivity : Hilt_CustomGreetingActivity() {
    @Inject lateinit var factory: GreetingViewModel.Factory
    val viewModel by assistedActivityIntentViewModel { factory.create(it) }
    lateinit var text: EditText
    lateinit var media: TextView
    lateinit var submit: Button
    lateinit var loading: ProgressBar
    /**
     * Written only by show(); an empty string until a greeting has been shown, and sent unchanged
     * on submit.
     */
    private var imgUrl = ""
    private var audio: GreetingAudio? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        text = EditText(this)
        media = TextView(this)
        loading = ProgressBar(this)
        submit = Button(this).apply { setText("提交") }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            listOf(text, media, submit, loading).forEach(::addView)
        })
        submit.setOnClickListener {
            val greeting = text.text.toString()
            // The view model decides what counts as empty; when it does, the toast replaces the
            // submit call.
            if (viewModel.isTextEmpty(greeting)) ToastUtils.show("请输入招呼内容")
            else viewModel.submitGreeting(greeting, imgUrl, audio?.url.orEmpty(), audio?.duration?.seconds ?: 0)
        }
        viewModel.loading.observe(this) { loading.isVisible = it }
        // A null page info is skipped, so the fields keep what they already show.
        viewModel.pageInfo.observe(this) { it?.let(::show) }
        // The response's fields are mapped into the same GreetingPageInfo shape, with time wrapped
        // in AudioDuration, so it fills the page exactly like page info does.
        viewModel.response.observe(this) { show(GreetingPageInfo(it.text, GreetingAudio(it.audioUrl, AudioDuration(it.time)), it.imgUrl)) }
        viewModel.submitSuccessEvent.observe(this) { event ->
            event.getContentIfNotHandled()?.let { ToastUtils.show("提交成功，等待审核"); finish() }
        }
        viewModel.fetchGreeting()
    }

    private fun show(info: GreetingPageInfo) {
        text.setText(info.text)
        imgUrl = info.imageUrl.orEmpty()
        audio = info.audio
        // For image "a.png", audio "b.mp3" and 12 seconds, this shows "a.png", then a new line
        // with "b.mp3 12\"".
        media.text = "${imgUrl}\n${audio?.url.orEmpty()} ${audio?.duration?.seconds ?: 0}\""
    }

    companion object {
        /**
         * FLAG_ACTIVITY_NEW_TASK lets a non-activity context, such as the application context
         * AppNavigator passes, start this page; a null greeting is put as a null extra.
         */
        fun start(context: Context, greeting: CustomGreetingInfoResponse? = null) {
            context.startActivity(Intent(context, CustomGreetingActivity::class.java)
                .putExtra("greeting", greeting).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}

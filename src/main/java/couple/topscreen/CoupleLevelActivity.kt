/*
 * Shows the intimacy levels between the signed-in user and the target passed in the intent.
 * onCreate requests the closeness list and maps the reply into two Compose states, and the screen
 * recomposes when they change. Until the reply arrives, the screen draws the default top model and
 * an empty list. The guide callback opens a plain alert that explains the levels.
 */
package couple.topscreen

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.mutableStateOf
import com.welvidor.ivp.core.api.model.IntimateListResponse
import com.welvidor.natives.ivp.sdk.R
import network.ApiHolder
import observer.ApiObserver
import theme.PreviewContainer
import transformer.ResponseTransformer

/** The intimacy-level dialog with another user, loaded as it opens; the guide button explains the levels. */
class CoupleLevelActivity : ComponentActivity() {
    private val top = mutableStateOf(CoupleTopModel())
    private val levels = mutableStateOf(emptyList<CoupleLevelItem>())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes target 0.
        val body = ApiHolder.createBody(mapOf("targetUserId" to intent.getIntExtra(EXTRA_TARGET, 0)))
        ApiHolder.api.getCpClosenessList(body).compose(ResponseTransformer()).subscribe(object : ApiObserver<IntimateListResponse>() {
            override fun onNext(t: IntimateListResponse) {
                // Distance and progress come from the current and next closeness; closeness 30
                // with next 50 gives distance 20 and progress 0.6.
                top.value = CoupleTopModel(t.level, t.closeness, t.nextCloseness - t.closeness, t.closeness.toFloat() / t.nextCloseness)
                levels.value = t.list.map {
                    // Rows at or below the user's level show as unlocked, and only the row equal
                    // to the level gets the current subtitle and background.
                    val reached = it.level <= t.level
                    CoupleLevelItem(
                        it.level, it.title, if (it.level == t.level) "当前等级" else "", it.name,
                        status = if (reached) R.drawable.couple_level_unlocked else R.drawable.couple_level_locked,
                        backgroundColor = if (it.level == t.level) R.color.couple_level_current_bg else R.color.couple_level_bg,
                    )
                }
            }
        })
        setContent { PreviewContainer { CoupleLevelScreen(top.value, ::showGuide, levels.value) } }
    }

    private fun showGuide() {
        AlertDialog.Builder(this).setTitle("亲密等级说明")
            .setMessage("互送礼物、语音或视频通话都会增加心动值，心动值越高，亲密等级越高，解锁的特权越多。")
            .setPositiveButton("知道了", null).show()
    }

    companion object {
        const val EXTRA_TARGET = "targetUserId"

        fun launch(context: Context, targetUserId: Int) =
            context.startActivity(Intent(context, CoupleLevelActivity::class.java).putExtra(EXTRA_TARGET, targetUserId))
    }
}

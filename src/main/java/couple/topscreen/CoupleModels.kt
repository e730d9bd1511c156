package couple.topscreen

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.welvidor.natives.ivp.sdk.R

/** The intimacy at the top of the dialog: level, heart value, what the next level still needs, progress to it. */
data class CoupleTopModel(val level: Int = 0, val heartValue: Int = 0, val distanceToNext: Int = 0, val progress: Float = 0f)

/** One row of the level list; [name], when found in [title], is drawn in [highlightColor] (ARGB). */
data class CoupleLevelItem(
    val level: Int,
    val title: String = "",
    val subtitle: String = "",
    val name: String = "",
    @DrawableRes val status: Int = R.drawable.couple_level_locked,
    @ColorRes val backgroundColor: Int = R.color.couple_level_bg,
    @ColorRes val titleColor: Int = R.color.couple_level_title,
    @ColorRes val subtitleColor: Int = R.color.couple_level_badge,
    val highlightColor: Long = 0xFFFB5552,
)

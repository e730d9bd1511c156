package diamond.exchange

import androidx.annotation.DrawableRes

/** One exchange offer: [coin] gold beans for [diamond] diamonds, drawn with [iconRes]. */
data class DiamondExchangeModel(
    val id: Int,
    @DrawableRes val iconRes: Int,
    val coin: Long,
    val diamond: Long,
)

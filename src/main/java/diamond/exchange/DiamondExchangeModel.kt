package diamond.exchange

import androidx.annotation.DrawableRes

/** One exchange offer: [coin] gold beans for [diamond] diamonds, drawn with [backgroundRes]. */
data class DiamondExchangeModel(
    val id: Int,
    @DrawableRes val backgroundRes: Int,
    val coin: Long,
    val diamond: Long,
)

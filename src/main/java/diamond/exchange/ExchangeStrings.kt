package diamond.exchange

/**
 * Shared string constants for the exchange feature.
 */
object ExchangeStrings {

    /**
     * Const values are inlined into callers, so changes need callers recompiled.
     */
    const val withdrawLabel = "提现"
    const val goldBeanLabel = "金豆"
}

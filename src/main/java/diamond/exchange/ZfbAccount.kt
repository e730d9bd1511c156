package diamond.exchange

/** Name and account number of a ZFB account. */
data class ZfbAccount(
    val name: String = "",
    val account: String = "",
)

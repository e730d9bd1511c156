package diamond.exchange

/** One row of the withdrawal tax card: [label] on the left, [value] on the right. */
data class TaxInfoModel(val label: String, val value: String)

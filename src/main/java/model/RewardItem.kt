package model

/** One sign-in day: its number, the coins it pays and whether it is signed. */
data class RewardItem(val day: Int, val coins: Int, val signed: Boolean)

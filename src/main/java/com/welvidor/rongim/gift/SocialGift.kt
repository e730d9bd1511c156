package com.welvidor.rongim.gift

/** One gift of the panel: a listed gift, or a backpack item ([isPack]) with its count [num]. */
data class SocialGift(
    val giftId: Int,
    val name: String,
    val amount: Int = 0,
    val isMine: Boolean,
    val useOSS: Boolean,
    val pngPath: String,
    val aniPath: String,
    val isPack: Boolean,
    val num: Int = 0,
) {
    private var selected = false
    val isSelected: Boolean get() = selected

    fun setSelected(selected: Boolean) {
        this.selected = selected
    }
}

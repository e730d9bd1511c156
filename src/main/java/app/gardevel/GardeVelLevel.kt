package app.gardevel

import com.yiqizhumeng.tianyan.R

sealed class GardeVelLevel{

    abstract var price: Int

    abstract val days:Int

    abstract val iconRes:Int

    /**
     * Equality covers only price, because days and iconRes are getters, so LEVEL1(199) equals any
     * other LEVEL1(199).
     */
    data class LEVEL1(
        override var price: Int
    ): GardeVelLevel(){
        override val days: Int
            get() = 7
        override val iconRes: Int
            get() = R.drawable.buy_fate_card_7_day_icon
    }
    data class LEVEL2(
        override var price: Int
    ): GardeVelLevel(){
        override val days: Int
            get() = 14
        override val iconRes: Int
            get() = R.drawable.buy_fate_card_14_day_icon
    }
}

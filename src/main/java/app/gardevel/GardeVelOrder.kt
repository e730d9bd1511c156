package app.gardevel

/** What a level's order carries: the price paid and the server's id of the level (1 or 2). */
val GardeVelLevel.amount: Int get() = price

val GardeVelLevel.levelId: Int
    get() = when (this) {
        is GardeVelLevel.LEVEL1 -> 1
        is GardeVelLevel.LEVEL2 -> 2
    }

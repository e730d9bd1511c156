package model

/** Six-day sign-in progress: the days signed so far, whether the member's welfare applies, and the days. */
data class SignInInfo(val welfare: Int, val isCoupleWelfare: Boolean, val data: ArrayList<RewardItem>)

package com.welvidor.ivp.core.api.model

data class SignInInfoResponse(
    val countDay: Int = 0,
    /** 1 for a member. */
    val member: Int = 0,
    /** 0 while today is not signed. */
    val todaySign: Int = 0,
    /** 0 while the free minutes can be claimed. */
    val freeGainStatus: Int = 0,
)

data class SignInResponse(
    /** 0 already signed, 1 signed now. */
    val status: Int = 0,
)

data class GetFreeMinuteResponse(
    /** 1 already claimed today, 2 claimed now. */
    val status: Int = 0,
)

data class ChooseGreetingStatusResponse(
    /** 1 when the greeting dialog may show. */
    val status: Int = 0,
)

data class MainPageDialogOrderResponse(
    /** 1 new-user greeting, 2 sign-in, 3 greeting status check. */
    val popOrder: Int = 0,
)

data class NewFemaleTaskResponse(val list: List<NewFemaleTask> = emptyList())

/** One of a new host's tasks: status 0 not done yet, 1 done. */
data class NewFemaleTask(val title: String = "", val reward: Int = 0, val status: Int = 0)

data class RollerInfoResponse(
    val remainDrawNum: Int = 0,
    val awardList: List<RollerBean> = emptyList(),
)

data class RollerBean(
    val awardKey: String = "",
    val awardName: String = "",
    val awardNum: Int = 0,
)

data class RollerPrizeResponse(
    val awardInfo: AwardInfo = AwardInfo(),
) {
    data class AwardInfo(
        val awardKey: String = "",
    )
}

data class RollerDrawRecordResponse(
    val list: List<RollerDrawRecord> = emptyList(),
)

data class RollerDrawRecord(
    val nickname: String = "",
    val awardName: String = "",
    val awardNum: Int = 0,
)

data class MyRollerDrawRecordResponse(
    val list: List<MyRollerDrawRecord> = emptyList(),
)

data class MyRollerDrawRecord(
    val awardName: String = "",
    val awardNum: Int = 0,
    val createTime: String = "",
)

data class RocketDetailResponse(
    val todayScore: Int = 0,
    val totalScore: Int = 0,
    val level: String = "",
    val usedNum: Int = 0,
    val totalNum: Int = 0,
    val recommendNum: Int = 0,
    val taskList: List<RocketTaskBean> = emptyList(),
    val levelDesc: String = "",
    /** Description of the rocket itself. */
    val introduce: String = "",
)

data class RocketTaskBean(
    val title: String = "",
    val desc: String = "",
    val score: Int = 0,
    val maxScore: Int = 0,
)

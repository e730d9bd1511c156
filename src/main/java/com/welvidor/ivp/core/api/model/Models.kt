package com.welvidor.ivp.core.api.model

import com.welvidor.natives.ivp.common.bean.response.CustomGreetingInfoResponse

// Payloads whose members no code reads yet; each feature adds the fields it uses.

class ActivityResponse

class AtMessagesResponse

class AudioAliasResponse

class AudioAnswerResponse

class AudioAppraiseListResponse

class AudioCallHistoryResponse

class AudioConfigResponse

class AudioGreetingListResponse

class AudioHangUpResponse

class AudioInviteResponse

class AudioProfileResponse

class AudioSendGiftResponse

class AuditingHintResponse

class BelvaLinDetailResponse

class BelvaLinEntryResponse

class BelvaLinHistoryResponse

class CallHistoryResponse

class CallPriceResponse

class CardProfileResponse

class ChargePriceResponse

class ChargeSettingResponse

/** The greetings of one type (`/v1/user/greeting/list`). */
data class ChooseGreetingResponse(val list: List<CustomGreetingInfoResponse> = emptyList())

class ChooseVideoListResponse

class Credential

class DailyTaskListResponse

class DatingListResponse

class DeletableConversationIdListResponse

class DirectCallResponse

class FaceUParamsResponse

class FateConversationListResponse

class FateConversationResponse

/** The fate card (缘分月卡) on sale: its privileges and the prices of its two levels (7 and 14 days). */
data class FateResponse(val privileges: List<SeekVipPrivilegeItem> = emptyList(), val levels: List<Int> = emptyList())

class FemaleTaskResponse

class GrabRedPacketResponse

class GrabRedPacketResultResponse

class HeartbeatResponse

class HostDisturbResponse

class IMContactListResponse

class InviteCallResponse

class LatestMessageResponse

class LaunchRocketResponse

/** The payment ways open to the user. */
data class MemberInfoResponse(val wxPayOpen: Boolean = false, val zfbPayOpen: Boolean = false)

class MemberVisitorResponse

/** The signed-in user as the app keeps them in memory. */
data class MyBasicInfoResponse(
    val userId: Int = 0,
    val nickname: String = "",
    val avatar: String = "",
    val memberType: Int = 0,
    /** Certified by the platform. */
    val auth: Boolean = false,
    /** Real-name verification: 0 none, 1 under review, 2 passed, 3 refused. */
    val realNameStatus: Int = 0,
)

class MyProfileResponse

/** The greetings a new user can pick one of to say hi with. */
data class NewUserGreetingListResponse(val list: List<String> = emptyList())

class Newer7dayTaskResponse

class OnlineDurationResponse

/** The user a login signed in: host 1 for a host. */
data class PreviousUserInfo(val userId: Int = 0, val nickname: String = "", val loginToken: String = "", val host: Int = 0)

class RealCertificateDataResponse

class ReceiveFateMessageResponse

class ReceiveStoreGiftResponse

class RechargeTaskResponse

class RedPacketRankResponse

class ReplyFateMessageResponse

data class RocketStatusResponse(
    /** Seconds of one cooldown. */
    val cooldown: Int = 0,
    /** Seconds until the next launch. */
    val remainTime: Int = 0,
    /** Launches left. */
    val remainNum: Int = 0,
)

data class SeekVipPrivilegeItem(val title: String = "", val desc: String = "")

class SendRedPacketResponse

class SendStoreGiftResponse

/** A reply that only says what happened. */
data class SimpleMessage(val message: String = "")

class SimpleResult

class SocialAuditStatusResponse

class SocialFocusStatusResponse

class SocialProfileResponse

class TagListResponse

class TaskPointResponse

class UploadMediaResponse

class VideoFreeMinuteResponse

class VideoMatchFreeResponse

class VisitorListResponse

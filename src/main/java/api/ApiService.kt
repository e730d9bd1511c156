/*
 * Declares the client's HTTP endpoints as Retrofit methods, each mapped to one server path.
 * Callers build a RequestBody, call a method and read the typed ResponseInfo envelope that comes
 * back. Two calling styles sit side by side: Observable methods send nothing until subscribed, and
 * suspend methods run inside a coroutine and either return or throw when the request ends. The
 * interface declares no state of its own, and the server path, not the method name, decides what
 * each call does. Paths that start with a slash resolve against the host root, while paths without
 * one resolve relative to the base URL's path.
 */
package api

import com.welvidor.ivp.core.api.model.ActivityResponse
import com.welvidor.ivp.core.api.model.AtMessagesResponse
import com.welvidor.ivp.core.api.model.AudioAliasResponse
import com.welvidor.ivp.core.api.model.AudioAnswerResponse
import com.welvidor.ivp.core.api.model.AudioAppraiseListResponse
import com.welvidor.ivp.core.api.model.AudioCallHistoryResponse
import com.welvidor.ivp.core.api.model.AudioConfigResponse
import com.welvidor.ivp.core.api.model.AudioGreetingListResponse
import com.welvidor.ivp.core.api.model.AudioHangUpResponse
import com.welvidor.ivp.core.api.model.AudioInviteResponse
import com.welvidor.ivp.core.api.model.AudioProfileResponse
import com.welvidor.ivp.core.api.model.AudioSendGiftResponse
import com.welvidor.ivp.core.api.model.AudioUploadImageResponse
import com.welvidor.ivp.core.api.model.AuditingHintResponse
import com.welvidor.ivp.core.api.model.CallHistoryResponse
import com.welvidor.ivp.core.api.model.CallPriceResponse
import com.welvidor.ivp.core.api.model.CardProfileResponse
import com.welvidor.ivp.core.api.model.ChargePriceResponse
import com.welvidor.ivp.core.api.model.ChargeSettingResponse
import com.welvidor.ivp.core.api.model.CharmInfoResponse
import com.welvidor.ivp.core.api.model.ChooseGreetingResponse
import com.welvidor.ivp.core.api.model.ChooseGreetingStatusResponse
import com.welvidor.ivp.core.api.model.ChooseVideoListResponse
import com.welvidor.ivp.core.api.model.Credential
import com.welvidor.ivp.core.api.model.DailyTaskListResponse
import com.welvidor.ivp.core.api.model.DatingListResponse
import com.welvidor.ivp.core.api.model.DeletableConversationIdListResponse
import com.welvidor.ivp.core.api.model.DirectCallResponse
import com.welvidor.ivp.core.api.model.ExchangeAndWithdrawRecordResponse
import com.welvidor.ivp.core.api.model.FaceUParamsResponse
import com.welvidor.ivp.core.api.model.FastMessageResponse
import com.welvidor.ivp.core.api.model.FateConversationListResponse
import com.welvidor.ivp.core.api.model.FateConversationResponse
import com.welvidor.ivp.core.api.model.FateResponse
import com.welvidor.ivp.core.api.model.FemaleTaskResponse
import com.welvidor.ivp.core.api.model.GetFreeMinuteResponse
import com.welvidor.ivp.core.api.model.GiftRewardResponse
import com.welvidor.ivp.core.api.model.GiftStoreResponse
import com.welvidor.ivp.core.api.model.GrabRedPacketResponse
import com.welvidor.ivp.core.api.model.GrabRedPacketResultResponse
import com.welvidor.ivp.core.api.model.BelvaLinConfigResponse
import com.welvidor.ivp.core.api.model.BelvaLinDetailResponse
import com.welvidor.ivp.core.api.model.BelvaLinEntryResponse
import com.welvidor.ivp.core.api.model.BelvaLinHistoryResponse
import com.welvidor.ivp.core.api.model.HeartbeatResponse
import com.welvidor.ivp.core.api.model.HostDisturbResponse
import com.welvidor.ivp.core.api.model.IMContactListResponse
import com.welvidor.ivp.core.api.model.IMUserListResponse
import com.welvidor.ivp.core.api.model.IncomeExchangeAndWithdrawInfoResponse
import com.welvidor.ivp.core.api.model.IntimateListResponse
import com.welvidor.ivp.core.api.model.InviteCallResponse
import com.welvidor.ivp.core.api.model.LatestMessageResponse
import com.welvidor.ivp.core.api.model.LaunchRocketResponse
import com.welvidor.ivp.core.api.model.LimitedTaskResponse
import com.welvidor.ivp.core.api.model.MainPageDialogOrderResponse
import com.welvidor.ivp.core.api.model.MemberInfoResponse
import com.welvidor.ivp.core.api.model.MemberVisitorResponse
import com.welvidor.ivp.core.api.model.MessageOrCallRewardResponse
import com.welvidor.ivp.core.api.model.MyBasicInfoResponse
import com.welvidor.ivp.core.api.model.MyProfileResponse
import com.welvidor.ivp.core.api.model.MyRollerDrawRecordResponse
import com.welvidor.ivp.core.api.model.NewFemaleTaskResponse
import com.welvidor.ivp.core.api.model.NewUserGreetingListResponse
import com.welvidor.ivp.core.api.model.Newer7dayTaskResponse
import com.welvidor.ivp.core.api.model.OnlineDurationResponse
import com.welvidor.ivp.core.api.model.PreviousUserInfo
import com.welvidor.ivp.core.api.model.RealCertificateDataResponse
import com.welvidor.ivp.core.api.model.RealNameResponse
import com.welvidor.ivp.core.api.model.ReceiveFateMessageResponse
import com.welvidor.ivp.core.api.model.ReceiveStoreGiftResponse
import com.welvidor.ivp.core.api.model.RechargeOrderResponse
import com.welvidor.ivp.core.api.model.RechargeTaskResponse
import com.welvidor.ivp.core.api.model.RedPacketRankResponse
import com.welvidor.ivp.core.api.model.ReplyFateMessageResponse
import com.welvidor.ivp.core.api.model.RewardInfo
import com.welvidor.ivp.core.api.model.RocketDetailResponse
import com.welvidor.ivp.core.api.model.RocketStatusResponse
import com.welvidor.ivp.core.api.model.RollerDrawRecordResponse
import com.welvidor.ivp.core.api.model.RollerInfoResponse
import com.welvidor.ivp.core.api.model.RollerPrizeResponse
import com.welvidor.ivp.core.api.model.SendRedPacketResponse
import com.welvidor.ivp.core.api.model.SendStoreGiftResponse
import com.welvidor.ivp.core.api.model.SendUserDisturbMsgResponse
import com.welvidor.ivp.core.api.model.SignInInfoResponse
import com.welvidor.ivp.core.api.model.SignInResponse
import com.welvidor.ivp.core.api.model.SimpleMessage
import com.welvidor.ivp.core.api.model.SimpleResult
import com.welvidor.ivp.core.api.model.SocialAuditStatusResponse
import com.welvidor.ivp.core.api.model.SocialFocusStatusResponse
import com.welvidor.ivp.core.api.model.SocialProfileResponse
import com.welvidor.ivp.core.api.model.StartupResponse
import com.welvidor.ivp.core.api.model.RalsaNiaBannerResponse
import com.welvidor.ivp.core.api.model.StateComment
import com.welvidor.ivp.core.api.model.StateItem
import com.welvidor.ivp.core.api.model.StateLike
import com.welvidor.ivp.core.api.model.StateListResponse
import com.welvidor.ivp.core.api.model.SubmitWxForGiftResponse
import com.welvidor.ivp.core.api.model.TagListResponse
import com.welvidor.ivp.core.api.model.TaskPointResponse
import com.welvidor.ivp.core.api.model.UploadMediaResponse
import com.welvidor.ivp.core.api.model.VideoFreeMinuteResponse
import com.welvidor.ivp.core.api.model.VideoMatchFreeResponse
import com.welvidor.ivp.core.api.model.VisitorListResponse
import com.welvidor.ivp.core.api.model.IxsaNixResponse
import com.welvidor.ivp.core.api.model.IxsaNixStatusResponse
import com.welvidor.ivp.core.data.SocialGiftResponse
import com.welvidor.natives.ivp.common.bean.CommonListResponse
import com.welvidor.natives.ivp.common.bean.ResponseInfo
import com.welvidor.natives.ivp.common.bean.response.CustomGreetingInfoResponse

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Retrofit builds the implementation of this interface. Every method is a POST that sends its
 * single RequestBody as-is, except the two multipart upload methods. Non-suspend methods return
 * Observable around the envelope. Suspend methods return the envelope directly, and Retrofit throws from
 * them on network failure or a non-2xx status, so callers need a try/catch as well as checks on
 * the envelope and its data.
 */
interface ApiService {
    /**
     * Posts to invite/recvJoin/one and parses the data as AudioAnswerResponse. For Observable
     * methods like this one, the POST goes out only when a subscriber attaches, and each extra
     * subscription sends the request again.
     */
    @POST("v1/invite/recvJoin/one")
    fun receiveJoinOne(
        @Body body: RequestBody
    ): Observable<ResponseInfo<AudioAnswerResponse>>

    /**
     * Posts to invite/sent/one and parses the data as DirectCallResponse. The data type is
     * declared non-null, so Kotlin callers read it without a null check.
     */
    @POST("v1/invite/sent/one")
    fun sendDirectInvite(
        @Body body: RequestBody
    ): Observable<ResponseInfo<DirectCallResponse>>

    /**
     * Parses the gift reply as AudioSendGiftResponse. Like the invite calls above, its data type
     * is declared non-null, unlike the nullable data types used by many methods below.
     */
    @POST("v1/gift/send")
    fun sendGift(
        @Body body: RequestBody
    ): Observable<ResponseInfo<AudioSendGiftResponse>>

    /**
     * Returns ResponseInfo<Any?>, so no typed payload is parsed and the caller learns the outcome
     * only from the envelope.
     */
    @POST("v1/invite/comment")
    fun commentInvite(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Any?>>

    /**
     * Parses the hang-up reply as AudioHangUpResponse. This endpoint is separate from cancelCall
     * below, which returns no typed payload.
     */
    @POST("v1/invite/hangup")
    fun hangUpInvite(
        @Body body: RequestBody
    ): Observable<ResponseInfo<AudioHangUpResponse>>

    /**
     * Uses the same untyped Any? payload as commentInvite, so only the envelope shows whether the
     * post succeeded.
     */
    @POST("v1/invite/greet")
    fun greetInvite(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Any?>>

    /**
     * Posts to invite/callCancel, a different path from hangUpInvite's invite/hangup, so the two
     * methods are not interchangeable.
     */
    @POST("v1/invite/callCancel")
    fun cancelCall(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Any?>>

    @POST("v1/invite/greetList")
    fun getGreetList(
        @Body body: RequestBody
    ): Observable<ResponseInfo<AudioGreetingListResponse>>

    /**
     * The leading slash makes Retrofit resolve this path from the host root. getInviteHistory
     * below has no slash and resolves under the base URL's path. The two share a prefix only when
     * the base URL has no path segment.
     */
    @POST("/v1/invite/logs")
    fun getCallLogs(
        @Body body: RequestBody
    ): Observable<ResponseInfo<CallHistoryResponse>>

    /**
     * Parses AudioCallHistoryResponse, a different type from getCallLogs' CallHistoryResponse, so
     * callers cannot swap one history call for the other.
     */
    @POST("v1/invite/history")
    fun getInviteHistory(
        @Body body: RequestBody
    ): Observable<ResponseInfo<AudioCallHistoryResponse>>

    /**
     * Parses the invite comment list as AudioAppraiseListResponse, with the data declared
     * non-null.
     */
    @POST("v1/invite/commentList")
    fun getCommentList(
        @Body body: RequestBody
    ): Observable<ResponseInfo<AudioAppraiseListResponse>>

    /**
     * Suspend call in the talkStart group that resumes with the envelope or throws. Its data is
     * typed Any rather than Any?. startTalk below is the Observable call to invite/talkStart
     * itself.
     */
    @POST("v1/invite/talkStart/callback")
    suspend fun talkStartCallback(@Body body: RequestBody): ResponseInfo<Any>?

    @POST("v1/invite/keepLive")
    fun keepLiveInvite(
        @Body body: RequestBody
    ): Observable<ResponseInfo<HeartbeatResponse>>

    /**
     * ResponseInfo<Any> with a non-null Any means Kotlin treats the payload as present. The
     * envelope is still the only place a server-side failure shows up.
     */
    @POST("v1/invite/talkStart")
    fun startTalk(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Any>>

    /**
     * Posts to invite/sent/more and parses AudioInviteResponse, a different response type from the
     * sent/one call in sendDirectInvite.
     */
    @POST("v1/invite/sent/more")
    fun sendMultipleInvite(
        @Body body: RequestBody
    ): Observable<ResponseInfo<AudioInviteResponse>>

    /**
     * Posts to newTask/receiveNewUserTask, whatever the method name suggests. No typed data is
     * parsed, and the declared result is a possibly null envelope.
     */
    @POST("v1/newTask/receiveNewUserTask")
    suspend fun getNewFemaleFreeMinute(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("v1/newTask/getPeiPeiNewUserTask")
    suspend fun getNewFemaleTaskList(
        @Body body: RequestBody
    ): ResponseInfo<NewFemaleTaskResponse?>?

    @POST("/v2/audiovideo/matching/launch")
    fun launchMatching(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Any?>>

    /**
     * Belongs to the v2 matching group, which resolves from the host root because of the leading
     * slash. launchMatching and this method hit the launch and cancel paths, and both return only
     * the envelope.
     */
    @POST("/v2/audiovideo/matching/cancel")
    fun cancelMatching(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * Posts to matching/scrambles with an untyped payload, so nothing beyond the envelope is
     * parsed.
     */
    @POST("/v2/audiovideo/matching/scrambles")
    fun scramble(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * auto/recv and auto/cancel form their own pair inside the matching group, separate from the
     * launch and cancel pair above.
     */
    @POST("/v2/audiovideo/matching/auto/recv")
    fun receiveAutoMatching(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Any?>>

    /**
     * Cancels on the auto path. cancelMatching posts to a different endpoint, so the two do not
     * substitute for each other.
     */
    @POST("/v2/audiovideo/matching/auto/cancel")
    fun cancelAutoMatching(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * Returns only the envelope, so success is read from the envelope, not from data.
     */
    @POST("v1/setup/report")
    fun reportSetup(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Any?>>

    /**
     * Declares both the envelope and its AudioConfigResponse data nullable, so Kotlin makes
     * consumers null-check at both levels before reading configuration fields.
     */
    @POST("v1/disturb/get")
    fun getDisturbConfig(
        @Body body: RequestBody
    ): Observable<ResponseInfo<AudioConfigResponse?>?>

    /**
     * Uses the same doubly nullable shape as getDisturbConfig. The status is parsed into
     * SocialAuditStatusResponse.
     */
    @POST("v1/user/getUserStatus")
    fun getUserAuditStatus(
        @Body body: RequestBody
    ): Observable<ResponseInfo<SocialAuditStatusResponse?>?>

    /**
     * Shares the vip path group with getMemberInfo, but each call parses its own response type.
     */
    @POST("v1/vip/getVisitorList")
    fun getVisitorList(
        @Body body: RequestBody
    ): Observable<ResponseInfo<VisitorListResponse?>?>

    /**
     * vip/getInfo parses MemberVisitorResponse. The MemberInfoResponse type is used instead by
     * getPayConfig further down.
     */
    @POST("v1/vip/getInfo")
    fun getMemberInfo(
        @Body body: RequestBody
    ): Observable<ResponseInfo<MemberVisitorResponse?>?>

    /**
     * Parses the userinfo/emcee reply as AudioProfileResponse, with both the envelope and the data
     * nullable.
     */
    @POST("v1/userinfo/emcee")
    fun getEmceeProfile(
        @Body body: RequestBody
    ): Observable<ResponseInfo<AudioProfileResponse?>?>

    /**
     * Returns a Credential with nullable data, so callers that need it cannot assume it is present
     * after a successful request.
     */
    @POST("v1/cos/token")
    fun getCosToken(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Credential?>>

    /**
     * Posts to profile/updateOption, a separate path from updateProfile's profile/update. Both
     * return only the envelope.
     */
    @POST("v1/user/profile/updateOption")
    fun updateProfileOption(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Any?>>

    /**
     * Parses PreviousUserInfo, the same data type login returns, so both results fit the same
     * handling code.
     */
    @POST("v1/user/getGenderAge")
    fun getGenderAge(
        @Body body: RequestBody
    ): Observable<ResponseInfo<PreviousUserInfo?>>

    /** Signs in with account and password (MD5), a stored login token, or a third-party openId. */
    @POST("v1/user/login")
    fun login(@Body body: RequestBody): Observable<ResponseInfo<PreviousUserInfo?>>

    /**
     * Write call in the same user path group as getGenderAge. It returns no typed data, so no
     * stored values come back from it.
     */
    @POST("v1/user/setGenderAge")
    fun setGenderAge(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Any?>>

    /**
     * Suspend call that resumes with the envelope or throws. Both the envelope and its
     * RealNameResponse data are nullable.
     */
    @POST("/v1/user/auth/info")
    suspend fun getAuthInfo(
        @Body body: RequestBody
    ): ResponseInfo<RealNameResponse?>?

    @POST("v1/auth/getAuthParams")
    fun getAuthParams(
        @Body body: RequestBody
    ): Observable<ResponseInfo<RealCertificateDataResponse?>?>

    /**
     * Shares the v1/auth group with getAuthParams and returns only the envelope. submitAuth
     * further down is a separate suspend call to /v1/user/auth/submit.
     */
    @POST("v1/auth/submitAuthResult")
    fun submitAuthResult(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Any?>>

    /**
     * Reads charm info from /v1/charm/mine. setCharmPrice, getCharmPriceList and updateCharmPrice
     * share the same /v1/charm prefix.
     */
    @POST("/v1/charm/mine")
    suspend fun getMineCharm(
        @Body body: RequestBody
    ): ResponseInfo<CharmInfoResponse?>?

    @POST("v1/sign/info")
    suspend fun getSignInInfo(
        @Body body: RequestBody
    ): ResponseInfo<SignInInfoResponse?>?

    @POST("v1/recommendation/list")
    fun getRecommendationList(
        @Body body: RequestBody
    ): Observable<ResponseInfo<DatingListResponse?>?>

    /**
     * Parses the sign/signIn reply as SignInResponse. getSignInInfo reads sign/info and
     * gainSignInFreeMinute posts to its own path, so each step is a separate request.
     */
    @POST("v1/sign/signIn")
    suspend fun signIn(
        @Body body: RequestBody
    ): ResponseInfo<SignInResponse?>?

    @POST("v1/sign/gain/free/minute")
    suspend fun gainSignInFreeMinute(
        @Body body: RequestBody
    ): ResponseInfo<GetFreeMinuteResponse?>?

    @POST("/v1/task/seven/getTaskInfo")
    suspend fun getSevenDayTaskInfo(
        @Body body: RequestBody
    ): ResponseInfo<Newer7dayTaskResponse?>?

    @POST("/v1/task/seven/receive/taskDrawNum")
    suspend fun receiveSevenDayDrawNum(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("/v1/task/seven/getDrawInfo")
    suspend fun getSevenDayDrawInfo(
        @Body body: RequestBody
    ): ResponseInfo<RollerInfoResponse?>?

    @POST("/v1/task/seven/drawAward")
    suspend fun drawSevenDayAward(
        @Body body: RequestBody
    ): ResponseInfo<RollerPrizeResponse?>?

    @POST("/v1/task/seven/receive/taskAward")
    suspend fun receiveSevenDayTaskAward(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("/v1/task/seven/drawLog")
    suspend fun getSevenDayDrawLog(
        @Body body: RequestBody
    ): ResponseInfo<RollerDrawRecordResponse?>?

    @POST("/v1/task/seven/mineLog")
    suspend fun getSevenDayMineLog(
        @Body body: RequestBody
    ): ResponseInfo<MyRollerDrawRecordResponse?>?

    @POST("/v1/tv/wall/last")
    suspend fun getLatestWallMessage(
        @Body body: RequestBody
    ): ResponseInfo<LatestMessageResponse?>?

    @POST("/v1/vip/getPayConfig")
    suspend fun getPayConfig(
        @Body body: RequestBody
    ): ResponseInfo<MemberInfoResponse?>?

    /** Creates an order (payType, amount, orderType, levelId) and gives what the pay SDK takes. */
    @POST("v1/recharge/createOrder")
    suspend fun createOrder(@Body body: RequestBody): ResponseInfo<RechargeOrderResponse?>?

    @POST("v1/gift/giftListNew")
    suspend fun getGiftListNew(
        @Body body: RequestBody
    ): ResponseInfo<SocialGiftResponse?>?

    @POST("/v1/user/greeting/list")
    fun getGreetingList(
        @Body body: RequestBody
    ): Observable<ResponseInfo<ChooseGreetingResponse>>

    /**
     * Declares the data nullable but the envelope non-null, unlike the suspend greeting calls
     * nearby, which return a nullable envelope.
     */
    @POST("/v1/user/greeting/status")
    fun getGreetingStatus(
        @Body body: RequestBody
    ): Observable<ResponseInfo<ChooseGreetingStatusResponse?>>

    /**
     * Suspend call in the greeting group that parses NewUserGreetingListResponse. getGreetingList
     * and sendGreeting next to it use Observable instead.
     */
    @POST("/v1/user/greeting/hi/list")
    suspend fun getGreetingHiList(
        @Body body: RequestBody
    ): ResponseInfo<NewUserGreetingListResponse?>?

    @POST("/v1/user/greeting/send")
    fun sendGreeting(
        @Body body: RequestBody
    ): Observable<ResponseInfo<Any?>>

    /**
     * Sits under the greeting path even though it parses MainPageDialogOrderResponse. The endpoint
     * is greeting/popWindow whatever the method is called.
     */
    @POST("/v1/user/greeting/popWindow")
    suspend fun getMainPageDialogOrder(
        @Body body: RequestBody
    ): ResponseInfo<MainPageDialogOrderResponse?>?

    @POST("v1/wealth/native/withdrawLog")
    suspend fun getExchangeAndWithdrawRecord(
        @Body body: RequestBody
    ): ResponseInfo<ExchangeAndWithdrawRecordResponse?>?

    @POST("v1/wealth/native/exchangeGold")
    suspend fun exchangeGold(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("v1/wealth/native/withdrawInfo")
    suspend fun getWithdrawInfo(
        @Body body: RequestBody
    ): ResponseInfo<IncomeExchangeAndWithdrawInfoResponse?>?

    @POST("v1/wealth/native/saveWithdraw")
    suspend fun saveWithdraw(
        @Body body: RequestBody
    ): ResponseInfo<SimpleResult?>?

    @POST("v1/wealth/native/saveZfbAccount")
    suspend fun saveZfbAccount(
        @Body body: RequestBody
    ): ResponseInfo<SimpleResult?>?

    @POST("v1/wealth/native/remitRetry")
    suspend fun retryRemit(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("v1/seek/getList")
    suspend fun getFateConversationList(
        @Body body: RequestBody
    ): ResponseInfo<FateConversationListResponse?>?

    @POST("v1/seek/getMsg")
    suspend fun getFateMessage(
        @Body body: RequestBody
    ): ResponseInfo<ReceiveFateMessageResponse?>?

    @POST("v1/seek/vipInfo")
    suspend fun getFateVipInfo(
        @Body body: RequestBody
    ): ResponseInfo<FateResponse?>?

    @POST("v1/seek/replyMsg")
    suspend fun replyFateMessage(
        @Body body: RequestBody
    ): ResponseInfo<ReplyFateMessageResponse?>?

    @POST("v1/seek/deleteMsg")
    suspend fun deleteFateMessage(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("v1/seek/setup")
    suspend fun setFateSetup(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("v1/seek/getMsgDetail")
    suspend fun getFateMessageDetail(
        @Body body: RequestBody
    ): ResponseInfo<FateConversationResponse?>?

    @POST("v1/seek/sendMsg")
    suspend fun sendFateMessage(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("v1/chatroom/atme/list")
    fun getAtMeList(@Body body: RequestBody): Observable<ResponseInfo<AtMessagesResponse?>>

    /**
     * Parses autoChatDef/get as CustomGreetingInfoResponse. saveAutoChatDef below writes to the
     * sibling save path.
     */
    @POST("v1/autoChatDef/get")
    fun getAutoChatDef(
        @Body body: RequestBody
    ): Observable<ResponseInfo<CustomGreetingInfoResponse?>?>

    /**
     * Declares a non-null envelope with untyped data, so success is read only from the envelope.
     */
    @POST("v1/autoChatDef/save")
    fun saveAutoChatDef(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * Suspend write to alias/disturb/set. getAliasMute reads the same path group back as
     * HostDisturbResponse.
     */
    @POST("v1/alias/disturb/set")
    suspend fun setAliasMute(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("v1/alias/disturb/get")
    suspend fun getAliasMute(
        @Body body: RequestBody
    ): ResponseInfo<HostDisturbResponse?>?

    @POST("v1/alias/mine")
    fun getAliasMine(
        @Body body: RequestBody
    ): Observable<ResponseInfo<AudioAliasResponse?>?>

    /**
     * user/basic parses the smaller MyBasicInfoResponse, while getMyProfile next hits user/profile
     * for MyProfileResponse. Both declare nullable envelopes and data.
     */
    @POST("v1/user/basic")
    fun getMyBasicUserInfo(@Body body: RequestBody): Observable<ResponseInfo<MyBasicInfoResponse?>?>

    /**
     * Reads the profile. Writes go through updateProfile on user/profile/update.
     */
    @POST("v1/user/profile")
    fun getMyProfile(@Body body: RequestBody): Observable<ResponseInfo<MyProfileResponse?>?>

    /**
     * Uses its own CardProfileResponse type under user/card/profile, separate from both profile
     * reads above.
     */
    @POST("v1/user/card/profile")
    fun getCardProfile(@Body body: RequestBody): Observable<ResponseInfo<CardProfileResponse?>?>

    /**
     * Returns only the envelope, so no updated profile comes back from this call.
     */
    @POST("v1/user/profile/update")
    fun updateProfile(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * Parses another user's profile as SocialProfileResponse, with both levels nullable.
     */
    @POST("v1/user/other/detail")
    fun getOtherUserDetail(
        @Body body: RequestBody
    ): Observable<ResponseInfo<SocialProfileResponse?>?>

    /**
     * getFans and getFollows share IMContactListResponse, so either result fits the same list
     * type.
     */
    @POST("v1/follow/user/fans")
    fun getFans(@Body body: RequestBody): Observable<ResponseInfo<IMContactListResponse?>>

    /**
     * Uses the same response type as getFans but posts to follow/user/follows.
     */
    @POST("v1/follow/user/follows")
    fun getFollows(@Body body: RequestBody): Observable<ResponseInfo<IMContactListResponse?>>

    /**
     * doFollow and doFollowStatus post to the same follow/do path. They differ only in how
     * Retrofit parses the reply, as SimpleMessage here and as SocialFocusStatusResponse below.
     */
    @POST("v1/follow/do")
    fun doFollow(@Body body: RequestBody): Observable<ResponseInfo<SimpleMessage?>>

    /**
     * Sends the same request as doFollow. Choosing this method changes only the parsed data type,
     * not what the server receives.
     */
    @POST("v1/follow/do")
    fun doFollowStatus(@Body body: RequestBody): Observable<ResponseInfo<SocialFocusStatusResponse?>>

    /**
     * Posts to disturb/openSet with an untyped payload. setUserDisturb below uses a different
     * disturb path.
     */
    @POST("v1/disturb/openSet")
    fun openSet(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * Declares the envelope nullable here, unlike openSet, so Kotlin makes subscribers null-check
     * it as well as its data.
     */
    @POST("v1/disturb/user/setUp")
    fun setUserDisturb(@Body body: RequestBody): Observable<ResponseInfo<Any?>?>

    /**
     * The red packet group covers send, list, user list and snatch, and each path parses its own
     * response type.
     */
    @POST("v1/redpackage/send")
    fun sendRedPacket(@Body body: RequestBody): Observable<ResponseInfo<SendRedPacketResponse?>>

    /**
     * Parses RedPacketRankResponse, which is not the per-user list that getRedPacketUserList
     * returns.
     */
    @POST("v1/redpackage/list")
    fun getRedPacketList(@Body body: RequestBody): Observable<ResponseInfo<RedPacketRankResponse?>>

    /**
     * Parses the per-user list for a packet as GrabRedPacketResultResponse. Any packet identifier
     * travels in the body.
     */
    @POST("v1/redpackage/user/list")
    fun getRedPacketUserList(
        @Body body: RequestBody
    ): Observable<ResponseInfo<GrabRedPacketResultResponse?>>

    /**
     * Parses the result as GrabRedPacketResponse. Each subscription sends a new POST, so
     * resubscribing makes another snatch request.
     */
    @POST("v1/redpackage/snatch")
    fun snatchRedPacket(@Body body: RequestBody): Observable<ResponseInfo<GrabRedPacketResponse?>>

    @Multipart
    @POST("v1/upload")
    fun uploadImage(
        @Query("type") type: Int,
        @Part body: MultipartBody.Part
    ): Observable<ResponseInfo<AudioUploadImageResponse?>?>

    /**
     * Same endpoint and parameters as uploadImage, but suspend, so it returns the envelope
     * directly instead of Observable.
     */
    @Multipart
    @POST("v1/upload")
    suspend fun uploadImageWithCallback(
        @Query("type") type: Int,
        @Part body: MultipartBody.Part
    ): ResponseInfo<AudioUploadImageResponse?>?

    @POST("/v1/income/getToday")
    suspend fun getTodayIncome(
        @Body body: RequestBody
    ): ResponseInfo<RewardInfo?>?

    @POST("/v1/income/getVoice")
    fun getVoiceIncome(
        @Body body: RequestBody
    ): Observable<ResponseInfo<MessageOrCallRewardResponse?>>

    /**
     * In the income group, getVoiceIncome and getLetterIncome both parse
     * MessageOrCallRewardResponse, while this gift call parses GiftRewardResponse.
     */
    @POST("/v1/income/getGift")
    fun getGiftIncome(
        @Body body: RequestBody
    ): Observable<ResponseInfo<GiftRewardResponse?>>

    /**
     * Uses the same response type as getVoiceIncome; only the path differs.
     */
    @POST("/v1/income/getLetter")
    fun getLetterIncome(
        @Body body: RequestBody
    ): Observable<ResponseInfo<MessageOrCallRewardResponse?>>

    /**
     * This call and the mine, other and follow feeds all parse StateListResponse, so one handler
     * can process any of them.
     */
    @POST("/v1/person/news/list")
    fun getStateList(@Body body: RequestBody): Observable<ResponseInfo<StateListResponse?>>

    /**
     * Posts to news/mine/list, with the same StateListResponse shape as the other feeds.
     */
    @POST("/v1/person/news/mine/list")
    fun getMineStateList(@Body body: RequestBody): Observable<ResponseInfo<StateListResponse?>>

    /**
     * Declares no parameter naming the other user, so the target has to be identified inside the
     * RequestBody.
     */
    @POST("/v1/person/news/other/list")
    fun getOtherStateList(@Body body: RequestBody): Observable<ResponseInfo<StateListResponse?>>

    /**
     * Reads the follow feed with the same StateListResponse shape as the other three feeds.
     */
    @POST("/v1/person/news/follow/list")
    fun getFollowStateList(@Body body: RequestBody): Observable<ResponseInfo<StateListResponse?>>

    /**
     * Uses the generic CommonListResponse wrapper with StateLike items instead of a dedicated
     * response class.
     */
    @POST("/v1/person/news/like/list")
    fun getStateLikeList(@Body body: RequestBody): Observable<ResponseInfo<CommonListResponse<StateLike>?>>

    /**
     * Uses the same generic wrapper with StateComment items. commentState and deleteStateComment
     * below write to the comment paths.
     */
    @POST("/v1/person/news/comment/list")
    fun getStateCommentList(@Body body: RequestBody): Observable<ResponseInfo<CommonListResponse<StateComment>?>>

    /**
     * Returns only the envelope, so the created item and its id are not available from this call.
     */
    @POST("/v1/person/news/create")
    fun createStateItem(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * Returns only the envelope, so the reply carries no updated like state.
     */
    @POST("/v1/person/news/like")
    fun likeState(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * Parses the report reply as SimpleMessage, unlike likeState and deleteState, which parse no
     * typed data.
     */
    @POST("/v1/person/news/report")
    fun reportStateItem(@Body body: RequestBody): Observable<ResponseInfo<SimpleMessage?>>

    /**
     * Parses a single item directly as StateItem, not wrapped in a list response.
     */
    @POST("/v1/person/news/detail")
    fun getStateDetail(@Body body: RequestBody): Observable<ResponseInfo<StateItem?>>

    /**
     * Returns only the envelope, so whether the delete succeeded is read from the envelope alone.
     */
    @POST("/v1/person/news/delete")
    fun deleteState(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * Feed banners and audit banners share RalsaNiaBannerResponse but post to separate paths,
     * bannerList and bannerList/audit.
     */
    @POST("/v1/person/news/bannerList")
    suspend fun getStateBannerList(@Body body: RequestBody): ResponseInfo<RalsaNiaBannerResponse?>?

    @POST("/v1/person/news/bannerList/audit")
    suspend fun getAuditBannerList(@Body body: RequestBody): ResponseInfo<RalsaNiaBannerResponse?>?

    @POST("/v1/person/news/comment")
    suspend fun commentState(@Body body: RequestBody): ResponseInfo<SimpleMessage?>?

    @POST("/v1/person/news/comment/delete")
    suspend fun deleteStateComment(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("/v1/user/checkReply")
    suspend fun getCheckReplyList(@Body body: RequestBody): ResponseInfo<DeletableConversationIdListResponse?>?

    @POST("v1/user/checkModifyAvatar")
    fun checkModifyAvatar(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * Write half of the tag pair. getUserTagList reads tags back as TagListResponse.
     */
    @POST("v1/user/tag/save")
    suspend fun saveUserTag(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("v1/user/harass/setup")
    suspend fun setHarassSetup(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("v1/user/harass/msg")
    suspend fun sendHarassMsg(@Body body: RequestBody): ResponseInfo<SendUserDisturbMsgResponse?>?

    @POST("v1/user/tag/list")
    suspend fun getUserTagList(@Body body: RequestBody): ResponseInfo<TagListResponse?>?

    @POST("v1/user/checkWeiXinStatus")
    suspend fun checkWeiXinStatus(@Body body: RequestBody): ResponseInfo<IxsaNixStatusResponse?>?

    @POST("v1/gift/hasWeiXinGift")
    suspend fun hasWeiXinGift(@Body body: RequestBody): ResponseInfo<IxsaNixResponse?>?

    @POST("v1/user/bindWeiXin")
    suspend fun bindWeiXin(@Body body: RequestBody): ResponseInfo<SubmitWxForGiftResponse?>?

    @POST("v1/user/storage/list")
    suspend fun getStorageList(@Body body: RequestBody): ResponseInfo<GiftStoreResponse?>?

    @POST("/v1/user/storage/letter/receive")
    suspend fun receiveStoreLetter(@Body body: RequestBody): ResponseInfo<ReceiveStoreGiftResponse?>?

    @POST("v1/user/storage/send")
    suspend fun sendStoreGift(@Body body: RequestBody): ResponseInfo<SendStoreGiftResponse?>?

    @POST("v1/report/user")
    suspend fun reportUser(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("/v1/charm/price")
    suspend fun setCharmPrice(
        @Body body: RequestBody
    ): ResponseInfo<ChargeSettingResponse?>?

    @POST("/v1/charm/price/list")
    suspend fun getCharmPriceList(
        @Body body: RequestBody
    ): ResponseInfo<ChargePriceResponse?>?

    @POST("/v1/charm/price/update")
    suspend fun updateCharmPrice(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("/v1/alias/send/manual/greeting")
    suspend fun sendManualGreeting(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("/v1/hidden/set/gift")
    suspend fun setHiddenGift(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("/v1/hidden/set/geo")
    suspend fun setHiddenGeo(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("/v1/hidden/set/recharge")
    suspend fun setHiddenRecharge(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("v1/disturb/setAudioDisturb")
    suspend fun setAudioDisturb(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("v1/disturb/setVideoDisturb")
    suspend fun setVideoDisturb(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("v1/user/sendGreeting")
    suspend fun sendUserGreeting(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("/v1/user/saveRecommendSetup")
    suspend fun saveRecommendSetup(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("/v1/invite/simulate/send")
    fun sendSimulateInvite(
        @Body body: RequestBody
    ): Observable<ResponseInfo<InviteCallResponse>>

    /**
     * Suspend call on /v1/user/say/hi. sendUserGreeting and sendGreeting post to other paths.
     */
    @POST("/v1/user/say/hi")
    suspend fun sayHi(
        @Body body: RequestBody
    ): ResponseInfo<Any?>?

    @POST("/v1/invite/simulate/cancel")
    fun cancelSimulateInvite(
        @Body body: RequestBody
    ): Observable<ResponseInfo<InviteCallResponse>>

    /**
     * The simulate send, cancel and reject paths all parse InviteCallResponse with non-null data,
     * so one handler type covers all three replies.
     */
    @POST("/v1/invite/simulate/reject")
    fun rejectSimulateInvite(
        @Body body: RequestBody
    ): Observable<ResponseInfo<InviteCallResponse>>

    /**
     * Parses VideoMatchFreeResponse through Observable, whereas getCallFreeMinute parses
     * VideoFreeMinuteResponse as a suspend call.
     */
    @POST("/v2/audiovideo/matching/free/minute")
    fun getMatchFreeMinute(
        @Body body: RequestBody
    ): Observable<ResponseInfo<VideoMatchFreeResponse>>

    /**
     * As a suspend call, a network failure or non-2xx status throws here instead of arriving as an
     * onError callback.
     */
    @POST("/v1/invite/call/free/minute")
    suspend fun getCallFreeMinute(
        @Body body: RequestBody
    ): ResponseInfo<VideoFreeMinuteResponse?>?

    @POST("v1/index/list")
    suspend fun getDatingList(
        @Body body: RequestBody
    ): ResponseInfo<DatingListResponse?>?

    @POST("v1/index/newList")
    suspend fun getNewDatingList(
        @Body body: RequestBody
    ): ResponseInfo<DatingListResponse?>?

    @POST("v1/index/newUserList")
    suspend fun getNewUserDatingList(
        @Body body: RequestBody
    ): ResponseInfo<DatingListResponse?>?

    @POST("v1/online/check")
    fun checkOnlineDuration(
        @Body body: RequestBody
    ): Observable<ResponseInfo<OnlineDurationResponse?>?>

    /**
     * In the native task group, this call reads DailyTaskListResponse, checkNativeTask returns
     * TaskPointResponse and getNativeAward returns only the envelope.
     */
    @POST("/v1/task/native/getInfo")
    suspend fun getNativeTaskInfo(@Body body: RequestBody): ResponseInfo<DailyTaskListResponse?>?

    @POST("/v1/task/native/check")
    suspend fun checkNativeTask(@Body body: RequestBody): ResponseInfo<TaskPointResponse?>?

    @POST("/v1/task/native/getAward")
    suspend fun getNativeAward(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("/v1/task/page/activityList")
    suspend fun getActivityList(@Body body: RequestBody): ResponseInfo<ActivityResponse?>?

    @POST("/v1/task/timing/getTask")
    suspend fun getTimingTask(@Body body: RequestBody): ResponseInfo<LimitedTaskResponse?>?

    @POST("/v1/task/timing/receiveAward")
    suspend fun receiveTimingAward(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("/v1/user/infoList")
    fun getUserInfoList(
        @Body body: RequestBody
    ): Observable<ResponseInfo<IMUserListResponse?>?>

    /**
     * Parses CallPriceResponse. Any user the price refers to travels in the body, since no
     * parameter names one.
     */
    @POST("/v1/user/chatPrice")
    suspend fun getChatPrice(@Body body: RequestBody): ResponseInfo<CallPriceResponse?>?

    @POST("/v1/user/recordBarrier")
    suspend fun setRecordBarrier(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("/v1/task/getNewUserInfo")
    suspend fun getNewUserTaskInfo(@Body body: RequestBody): ResponseInfo<FemaleTaskResponse?>?

    @POST("/v1/recharge/new/progress")
    suspend fun getRechargeProgress(@Body body: RequestBody): ResponseInfo<RechargeTaskResponse?>?

    @POST("/v1/recharge/new/receive")
    suspend fun receiveRechargeTask(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("/v1/chat/getGroupMsgConfig")
    suspend fun getGroupMsgConfig(@Body body: RequestBody): ResponseInfo<BelvaLinConfigResponse?>?

    @POST("/v1/chat/getGroupMsgSwitch")
    suspend fun getGroupMsgSwitch(@Body body: RequestBody): ResponseInfo<BelvaLinEntryResponse?>?

    @POST("/v1/chat/getGroupMsgReply")
    suspend fun getGroupMsgReply(@Body body: RequestBody): ResponseInfo<BelvaLinDetailResponse?>?

    /** The startup (splash) ad to show next, with its display window. */
    @POST("v1/startup/ad")
    suspend fun getStartupAd(@Body body: RequestBody): ResponseInfo<StartupResponse?>?

    /** Saves an uploaded voice clip (its address and length) as the user's audio. */
    @POST("v1/user/audio/submit")
    fun uploadAudio(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * Returns only the envelope. getGroupMsgLog reads the log through Observable with a non-null
     * BelvaLinHistoryResponse data type.
     */
    @POST("/v1/chat/sendGroupMsg")
    suspend fun sendGroupMessage(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("/v1/chat/getGroupMsgLog")
    fun getGroupMsgLog(@Body body: RequestBody): Observable<ResponseInfo<BelvaLinHistoryResponse>>

    /**
     * Suspend submit on /v1/user/auth/submit, separate from submitAuthResult's
     * v1/auth/submitAuthResult path.
     */
    @POST("/v1/user/auth/submit")
    suspend fun submitAuth(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("v1/user/audit/desc")
    fun getAuditDesc(@Body body: RequestBody): Observable<ResponseInfo<AuditingHintResponse?>?>

    /**
     * Parses IntimateListResponse, with both the envelope and its data nullable.
     */
    @POST("/v1/user/cpClosenessList")
    fun getCpClosenessList(
        @Body body: RequestBody
    ): Observable<ResponseInfo<IntimateListResponse?>?>

    /**
     * Declares a non-null UploadMediaResponse data type, so Kotlin lets callers read it directly,
     * unlike the nullable payloads of many calls here.
     */
    @POST("v1/videoalbum/create")
    fun createVideoAlbum(@Body body: RequestBody): Observable<ResponseInfo<UploadMediaResponse>>

    /**
     * Returns only the envelope, with no album contents in the reply.
     */
    @POST("v1/videoalbum/delete")
    fun deleteVideoAlbum(@Body body: RequestBody): Observable<ResponseInfo<Any?>>

    /**
     * Posts to the v2 skinCare save path. getSkinCare reads the stored values back as
     * FaceUParamsResponse.
     */
    @POST("/v2/skinCare/save")
    suspend fun saveSkinCare(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("/v2/skinCare/get")
    suspend fun getSkinCare(@Body body: RequestBody): ResponseInfo<FaceUParamsResponse?>?

    @POST("v1/matchmaker/use")
    suspend fun launchRocket(@Body body: RequestBody): ResponseInfo<LaunchRocketResponse?>?

    @POST("v1/matchmaker/detail")
    suspend fun getRocketDetail(@Body body: RequestBody): ResponseInfo<RocketDetailResponse?>?

    @POST("v1/matchmaker/check")
    suspend fun checkRocketStatus(@Body body: RequestBody): ResponseInfo<RocketStatusResponse?>?

    @POST("/v1/user/girl/list")
    suspend fun getGirlVideoList(@Body body: RequestBody): ResponseInfo<ChooseVideoListResponse?>?

    @POST("/v1/invite/bind/code")
    suspend fun bindInviteCode(@Body body: RequestBody): ResponseInfo<Any?>?

    @POST("v1/user/speechList")
    suspend fun getSpeechList(@Body body: RequestBody): ResponseInfo<FastMessageResponse?>?

    /** Posts the params as given. */
    @POST("v1/params/submit")
    suspend fun submitParams(@Body body: RequestBody): ResponseInfo<Any>

    /** Claims a gift sent in a conversation. */
    @POST("v1/gift/receive")
    fun receiveGift(@Body body: RequestBody): Observable<ResponseInfo<com.welvidor.ivp.core.api.model.ReceiveGiftResponse?>?>
}

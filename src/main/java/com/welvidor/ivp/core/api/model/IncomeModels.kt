package com.welvidor.ivp.core.api.model

/** Balances, rate, payout account and exchange offers (`v1/wealth/native/withdrawInfo`). */
data class IncomeExchangeAndWithdrawInfoResponse(
    val diamondAmount: Long = 0,
    /** Diamonds to one yuan. */
    val rate: Int = 0,
    val canWithdraw: Boolean = false,
    /** The smallest withdrawal, in yuan. */
    val minWithdraw: Int = 20,
    val zfbName: String = "",
    val zfbAccount: String = "",
    val exchangeList: List<ExchangeOffer> = emptyList(),
)

/** Gold beans [coin] for [diamond] diamonds. */
data class ExchangeOffer(val id: Int = 0, val coin: Long = 0, val diamond: Long = 0)

/** One page of exchange and withdrawal records (`v1/wealth/native/withdrawLog`). */
data class ExchangeAndWithdrawRecordResponse(
    val list: List<ExchangeAndWithdrawRecord> = emptyList(),
    val totalPages: Int = 0,
)

/** [type] 1 = exchange, 2 = withdrawal; [amount] in diamonds; [status] as RecordFormatter names it. */
data class ExchangeAndWithdrawRecord(
    val id: String = "",
    val type: Int = 0,
    val amount: Int = 0,
    val status: Int = 0,
    val time: String = "",
    val remark: String = "",
)

/** Chat or call income (`/v1/income/getLetter`, `/v1/income/getVoice`). */
data class MessageOrCallRewardResponse(val list: List<RewardRecord> = emptyList())

/** Gift income (`/v1/income/getGift`). */
data class GiftRewardResponse(val list: List<RewardRecord> = emptyList())

data class RewardRecord(
    val nickname: String = "",
    val content: String = "",
    val income: String = "",
    val time: String = "",
)

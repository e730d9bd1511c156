package com.welvidor.natives.ivp.common.bean

/** A saved account shown in the account manager. */
data class AccountManagerBean(
    var accountInfo: AccountInfo = AccountInfo(),
    /** 1 the row being deleted, 2 the row touched before it, 0 the others. */
    var deleteStatus: Int = 0,
    var isShowDeleteIcon: Boolean = false,
    var isEditable: Boolean = false,
)

/** A stored login; an empty [openId] means a password account. */
data class AccountInfo(
    val userId: Int = 0,
    val account: String = "",
    val password: String = "",
    val openId: String = "",
    val loginToken: String = "",
)

package com.welvidor.ivp.core.data.dao

import javax.inject.Inject

/** Injected into the conversation's view model; no member of it is called yet. */
class LocalUserInfoDao @Inject constructor()

package com.welvidor.rongim.message

import javax.inject.Inject

/** Injected into the conversation screen and its view model; no member of it is called yet. */
class LocalSystemMessage @Inject constructor()

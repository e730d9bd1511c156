/*
 * Gson type token that captures the generic list type of return prize beans.
 */
package com.welvidor.natives.ivp.mainpage

import com.welvidor.natives.ivp.common.bean.event.ReturnEvent
import com.google.gson.reflect.TypeToken

class ReturnPrizeListType : TypeToken<List<ReturnEvent.ReturnPrizeBean>>()

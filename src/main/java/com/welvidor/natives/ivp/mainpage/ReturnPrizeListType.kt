package com.welvidor.natives.ivp.mainpage

import com.welvidor.natives.ivp.common.bean.event.ReturnEvent
import yk.a_2

/**
 * The type argument List<ReturnEvent.ReturnPrizeBean> is kept in this subclass's superclass
 * signature at runtime.
 */
class ReturnPrizeListType : a_2<List<ReturnEvent.ReturnPrizeBean>>()

/*
 * Copies a server StateItem field by field into the RalsaNia that the feed and detail page show.
 */
package com.welvidor.natives.ivp.ralsania.paging

import com.welvidor.ivp.core.api.model.StateItem
import com.welvidor.natives.ivp.ralsania.data.RalsaNia

fun StateItem.toRalsaNia() = RalsaNia(id, userId, nickname, content, likeNum, commentNum)

package com.welvidor.natives.ivp.common.bean.event

/** The gift backpack has changed: whoever shows it reloads it. */
class UpdateGiftPackEvent

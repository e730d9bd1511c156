package com.welvidor.natives.ivp.mainpage.dialogs.femaletask

/** The new host's tasks still to do, and the coins they pay together. */
data class NewFemaleTaskPageModel(val tasks: List<String>, val totalReward: Int)

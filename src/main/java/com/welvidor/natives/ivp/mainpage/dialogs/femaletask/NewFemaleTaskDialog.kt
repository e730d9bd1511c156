package com.welvidor.natives.ivp.mainpage.dialogs.femaletask

import android.content.Context
import com.welvidor.natives.ivp.R
import dialog.CommonDialog

/** A new host's open tasks and the coins they pay together. */
fun showNewFemaleTaskDialog(context: Context, model: NewFemaleTaskPageModel) {
    CommonDialog.Builder(context)
        .setTitle(R.string.female_task_title)
        .setMessage((model.tasks + context.getString(R.string.female_task_reward, model.totalReward)).joinToString("\n"))
        .setPositiveButton(R.string.main_dialog_close, null)
        .show()
}

package com.welvidor.natives.ivp.mainpage.dialogs

import android.content.Context
import com.welvidor.natives.ivp.R
import dialog.CommonDialog

/** The teenager mode notice, once a day at start; its button closes it. */
fun showTeenagerDialog(context: Context) {
    CommonDialog.Builder(context)
        .setTitle(R.string.teenager_title)
        .setMessage(R.string.teenager_message)
        .setPositiveButton(R.string.main_dialog_close, null)
        .show()
}

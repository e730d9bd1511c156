/*
 * When the user agrees in the permission dialog, this dismisses the dialog, even after state is
 * saved. It then requests IM permissions, passing the reconnect and refresh actions.
 */
package com.welvidor.natives.ivp.mainpage

import dialog.PermissionDialog

class RxPermissionDialogCallback(
    private val dialog: PermissionDialog,
    private val activity: MainActivity
) : PermissionDialog.Callback {
    override fun onAgree() {
        dialog.dismissAllowingStateLoss()
        activity.requestImPermission(
            activity.rxPermissions,
            ReconnectImAction(activity),
            RefreshImAction(activity)
        )
    }
}

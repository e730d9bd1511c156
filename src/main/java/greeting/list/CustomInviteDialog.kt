/*
 * Shows a confirm dialog saying a custom greeting must be uploaded first; its positive button
 * opens the custom-greeting screen and then closes the dialog, while cancel just dismisses.
 */
package greeting.list

import android.content.Context
import dialog.CommonDialog
import navigation.AppNavigator
import util.noFastClick

/**
 * 显示上传自定义招呼弹框
 */
fun showCustomInviteDialog(context: Context) {
    CommonDialog.Builder(context)
        .setTitle("提示")
        .setMessage("需要完成上传自定义招呼才能使用哦~")
        .setNegativeButton(com.welvidor.rongim.R.string.imi_common_button_cancel, null)
        .setPositiveButton("上传自定义招呼") { dialogInterface, i ->
            noFastClick(i) {
                AppNavigator.navigateToCustomGreeting()
                dialogInterface.dismiss()
            }
        }
        .create().show()
}

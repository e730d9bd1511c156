package navigation

import android.content.Context
import android.content.Intent
import com.welvidor.ivp.core.api.model.PreviousUserInfo
import com.welvidor.natives.ivp.mainpage.MainActivity

/** After a switch of account: the main page of the user now signed in, on a task of its own. */
object PreviousUserNavigator {
    @JvmStatic
    fun open(context: Context, info: PreviousUserInfo) {
        context.startActivity(Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }
}

package app.user

import com.welvidor.ivp.core.api.model.MyBasicInfoResponse
import network.ApiHolder
import user.UserManager
import util.Logger

/** The signed-in user as the server knows it. Blocking: call it off the main thread. */
object UserDao {
    data class User(val userId: Int, val nickname: String, val avatarUrl: String?)

    /** The user's profile, or one without name and avatar when the server can't be reached. */
    @JvmStatic
    fun getUser(): User {
        val info: MyBasicInfoResponse? = try {
            ApiHolder.api.getMyBasicUserInfo(ApiHolder.createBody()).blockingFirst()?.data
        } catch (e: Exception) {
            Logger.e("user info failed: $e")
            null
        }
        return User(UserManager.getInstance().userId, info?.nickname.orEmpty(), info?.avatar)
    }
}

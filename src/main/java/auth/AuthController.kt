package auth

import com.welvidor.ivp.core.data.UserInMemoryDatasource
import user.UserManager
import javax.inject.Inject
import javax.inject.Singleton

/**
 * Whether a user is signed in, and whether the signed-in user is certified.
 */
@Singleton
class AuthController @Inject constructor(private val userInMemoryDatasource: UserInMemoryDatasource) {
    fun isLogin(): Boolean = UserManager.getInstance().userId > 0

    val isAuthenticated: Boolean get() = userInMemoryDatasource.myInfo.value?.auth == true
}

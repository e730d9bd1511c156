package mapper

import com.welvidor.ivp.core.data.IMUser
import com.welvidor.ivp.core.data.RemoteIMUser

/**
 * A server user as the IM screens show it; the IM id is the user id.
 */
object IMUserMapper {
    @JvmStatic
    fun toIMUser(user: RemoteIMUser): IMUser = IMUser(
        id = user.userId.toString(),
        imUserId = user.userId.toString(),
        nickname = user.nickname,
        avatar = user.avatar,
    )
}

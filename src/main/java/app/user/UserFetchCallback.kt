/*
 * Handles a user-list API response. The first user is saved through RemoteUserDao, mapped to an
 * IMUser, and passed to the optional callback.
 */
package app.user

import com.welvidor.ivp.core.api.model.IMUserListResponse
import com.welvidor.ivp.core.data.IMUser
import com.welvidor.ivp.core.data.dao.RemoteUserDao
import mapper.IMUserMapper
import observer.ApiObserver

class UserFetchCallback(
    private val onUserFetched: ((IMUser) -> Unit)?
) : ApiObserver<IMUserListResponse>() {

    override fun onNext(response: IMUserListResponse) {
        val userList = response.list
        // On a null or empty list nothing is saved and the callback never runs. Users after the
        // first are ignored.
        if (!userList.isNullOrEmpty()) {
            val user = userList[0]

            // 保存到本地
            RemoteUserDao.saveUser(user)

            // 回调
            val imUser = IMUserMapper.toIMUser(user)
            onUserFetched?.invoke(imUser)
        }
    }
}

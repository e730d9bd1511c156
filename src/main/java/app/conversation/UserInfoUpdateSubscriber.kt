/*
 * Updates the cached profile of one user from an IM user-list reply: when the first returned user
 * differs from the stored one, it broadcasts, saves and pushes it into the view model.
 */
package app.conversation

import com.welvidor.ivp.core.api.model.IMUserListResponse
import com.welvidor.ivp.core.data.dao.RemoteUserDao
import util.Logger
import org.greenrobot.eventbus.EventBus
import mapper.IMUserMapper
import observer.ApiObserver

class UserInfoUpdateSubscriber(
    private val userId: String,
    private val viewModel: ConversationViewModel,
) : ApiObserver<IMUserListResponse>() {
    override fun onNext(response: IMUserListResponse) {
        // A null or empty list is ignored, and only the first entry is considered.
        response.list?.takeIf { it.isNotEmpty() }?.let { users ->
            users[0].let { newUser ->
                val oldUser = RemoteUserDao.getUser(userId)
                // Equality decides everything: an unchanged profile causes no event, save or
                // refresh.
                if (newUser != oldUser) {
                    Logger.i("update user info")
                    EventBus.getDefault().post(newUser)
                    RemoteUserDao.saveUser(newUser)

                    val imUser = IMUserMapper.toIMUser(newUser)
                    viewModel.setCurrentUser(imUser)
                    viewModel.refresh()
                    viewModel.userInfoData().postValue(imUser)
                }
            }
        }
    }
}

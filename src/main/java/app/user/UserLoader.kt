/*
 * Resolves an IMUser by id. A record already in RemoteUserDao is returned synchronously; otherwise
 * it is requested from the API, and UserFetchCallback caches the result so later loads are served
 * locally.
 */
package app.user

import com.welvidor.ivp.core.data.IMUser
import com.welvidor.ivp.core.data.dao.RemoteUserDao
import mapper.IMUserMapper
import network.ApiHolder
import transformer.ResponseTransformer
import javax.inject.Inject

/**
 * 用户加载器
 *
 * 优先从本地读取，不存在则从服务器拉取
 */
class UserLoader @Inject constructor() {

    /**
     * 加载用户信息
     *
     * @param targetId 用户 ID
     * @param callback 回调
     */
    fun loadUser(targetId: String, callback: ((IMUser) -> Unit)? = null) {
        // 1. 先从本地加载
        val localUser = RemoteUserDao.getUser(targetId)

        if (localUser != null) {
            // 本地有数据，直接返回
            val imUser = IMUserMapper.toIMUser(localUser)
            callback?.invoke(imUser)
            return
        }

        // 2. 本地没有，从服务器加载
        fetchUserFromServer(targetId, callback)
    }

    /**
     * 从服务器加载用户
     */
    fun fetchUserFromServer(userId: String, callback: ((IMUser) -> Unit)?) {
        // An empty id returns without invoking the callback, so the caller gets no answer.
        if (userId.isEmpty()) return

        val params = hashMapOf("userIds" to userId)

        // Here the callback runs later, when the response arrives, not within this call.
        ApiHolder.api.getUserInfoList(ApiHolder.createBody(params))
            .compose(ResponseTransformer())
            .subscribe(UserFetchCallback(callback))
    }
}

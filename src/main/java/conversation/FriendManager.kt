/*
 * Follows a user by posting the numeric id through doFollow and toasting the server's reply
 * message; a userId that isn't an integer string throws NumberFormatException before any request
 * is made.
 */
package conversation

import com.welvidor.ivp.core.api.model.SimpleMessage
import network.ApiHolder
import observer.ApiObserver
import transformer.ResponseTransformer
import util.ToastUtils

/** Adds users as friends (follows them). */
class FriendManager {
    fun addFriend(userId: String) {
        ApiHolder.api.doFollow(ApiHolder.createBody(mapOf("id" to userId.toInt())))
            .compose(ResponseTransformer())
            .subscribe(object : ApiObserver<SimpleMessage>() {
                override fun onNext(t: SimpleMessage) = ToastUtils.show(t.message)
            })
    }
}

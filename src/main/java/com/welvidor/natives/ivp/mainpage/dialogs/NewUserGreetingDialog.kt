/*
 * Fetches the greeting list in the activity's lifecycleScope and shows it as a pick list only when
 * the request succeeds. Tapping an item posts that greeting's text through sendGreeting.
 */
package com.welvidor.natives.ivp.mainpage.dialogs

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.welvidor.natives.ivp.R
import com.welvidor.natives.ivp.common.bean.HttpResult
import dialog.CommonDialog
import kotlinx.coroutines.launch
import network.ApiHolder
import network.request
import observer.ApiObserver
import transformer.ResponseTransformer

/** A new user's greetings to pick from; the one picked is sent. */
fun showNewUserGreetingDialog(activity: FragmentActivity) {
    activity.lifecycleScope.launch {
        val result = request { ApiHolder.api.getGreetingHiList(ApiHolder.createBody()) }
        // Any failure shows no dialog. greetings[which] below relies on the items being this same
        // list.
        if (result !is HttpResult.Success) return@launch
        val greetings = result.data.list
        CommonDialog.Builder(activity)
            .setTitle(R.string.new_user_greeting_title)
            .setItems(greetings.toTypedArray()) { _, which ->
                ApiHolder.api.sendGreeting(ApiHolder.createBody(mapOf("content" to greetings[which])))
                    .compose(ResponseTransformer())
                    .subscribe(object : ApiObserver<Any>() {
                        // The reply carries nothing the dialog needs, so a success is ignored.
                        override fun onNext(t: Any) {}
                    })
            }
            .show()
    }
}

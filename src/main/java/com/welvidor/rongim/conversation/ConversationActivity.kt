/*
 * Hosts ConversationFragment and gives it this activity's intent extras as arguments. intent()
 * builds those extras from the user, the group flag and the source type.
 */
package com.welvidor.rongim.conversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.conversation.BaseConversationActivity
import app.conversation.ConversationViewModel
import com.welvidor.ivp.core.data.IMUser
import conversation.ConversationFragment

/** The conversation with one user, in [ConversationFragment]. */
class ConversationActivity : BaseConversationActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the FragmentManager restores the fragment itself, so adding it again would
        // put two on screen. commitNow adds it before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(android.R.id.content, ConversationFragment().apply { arguments = intent.extras })
                .commitNow()
        }
    }

    companion object {
        @JvmStatic
        fun intent(context: Context, imUser: IMUser, isGroup: Boolean = false, sourceType: Int = 0): Intent =
            Intent(context, ConversationActivity::class.java)
                .putExtra(ConversationViewModel.IM_USER, imUser)
                .putExtra(ConversationFragment.IS_GROUP, isGroup)
                .putExtra(ConversationFragment.SOURCE_TYPE, sourceType)
    }
}

/*
 * Shows the stored accounts as a list and lets the user switch to one, put rows into a delete
 * state, or go add an account. onCreate builds the match view model and the adapter, then wires
 * the touch, delete and click listeners. onResume reloads the rows from AccountStorage each time
 * the screen returns. Switching stops matching, disconnects IM and clears chat room memory before
 * logging in; a later previousUserInfoEvent opens the previous-user screen and finishes. The edit
 * menu item flips between tap-to-switch mode and delete mode.
 */
package com.welvidor.natives.ivp.account

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import app.voice.IMConnectManager
import com.alibaba.android.arouter.launcher.ARouter
import com.androidisland.vita.VitaOwner
import com.androidisland.vita.vita
import chat.MatchViewModel
import chatroom.ChatRoomInMemoryDatasource
import com.welvidor.natives.ivp.R
import com.welvidor.natives.ivp.common.bean.AccountManagerBean
import dagger.hilt.android.AndroidEntryPoint
import databinding.ActivityAccountManagerBinding
import util.Logger
import navigation.PreviousUserNavigator
import params.ThirdPartyParams
import recycler.OnItemClickListener
import recycler.OnItemTouchListener
import storage.AccountStorage
import ui.AccountManagerAdapter
import ui.ThirdPartyLoginActivity
import user.UserManager
import java.util.ArrayList
import javax.inject.Inject

@AndroidEntryPoint(ThirdPartyLoginActivity::class)
class AccountManagerActivity : Hilt_AccountManagerActivity(), OnItemClickListener, AccountManagerAdapter.OnDeleteListener {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AccountManagerActivity::class.java))
        }
    }

    @Inject
    lateinit var imConnectManager: IMConnectManager

    @Inject
    lateinit var chatRoomInMemoryDatasource: ChatRoomInMemoryDatasource

    private lateinit var binding: ActivityAccountManagerBinding
    private lateinit var adapter: AccountManagerAdapter
    /**
     * Index of the row whose delete state was last set; -1 means no row yet, so no row gets status
     * 2 on the first update.
     */
    private var selectedPosition = -1
    /**
     * Only while this is true does a left swipe change a row's delete state.
     */
    private var editing = false
    private lateinit var matchViewModel: MatchViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        initEvent()
    }

    private fun initView() {
        // The view model is provided by Vita, depending on the kind of owner it reports
        val vitaBuilder = this.vita.with(VitaOwner.Multiple(this))
        // Each branch asks the provider that matches the owner's scope for a MatchViewModel, and
        // the factory lambda builds the instance when the provider needs one.
        matchViewModel = when (vitaBuilder.owner) {
            is VitaOwner.Single -> {
                val owner = vitaBuilder.owner as VitaOwner.Single
                owner.vita.createSingleProvider(owner.lifecycleOwner, ProvidingViewModelFactory { MatchViewModel() })[MatchViewModel::class.java]
            }
            is VitaOwner.Multiple -> {
                val owner = vitaBuilder.owner as VitaOwner.Multiple
                owner.vita.createMultipleProvider(MatchViewModel::class.java, owner.lifecycleOwner, ProvidingViewModelFactory { MatchViewModel() })[MatchViewModel::class.java]
            }
            is VitaOwner.None -> {
                (vitaBuilder.owner as VitaOwner.None).vita.createGlobalProvider(ProvidingViewModelFactory { MatchViewModel() })[MatchViewModel::class.java]
            }
        }
        // The adapter must exist before initEvent attaches listeners to it, or the lateinit access
        // throws.
        initAdapter()

        getLoginViewModel().previousUserInfoEvent.observe(this) { previousUserInfoEvent ->
            val userInfo = previousUserInfoEvent.getContentIfNotHandled()
            // getContentIfNotHandled yields null once the event is consumed, so navigation and
            // finish run only once per event.
            if (userInfo != null) {
                PreviousUserNavigator.open(getContext(), userInfo)
                finish()
            }
        }
    }

    private fun initEvent() {
        adapter.setOnItemTouchListener(object : OnItemTouchListener {
            // One start position is shared by every row, since a single listener object serves the
            // whole adapter.
            private var touchStartX = 0f
            override fun onItemTouch(view: View, event: MotionEvent, position: Int) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        touchStartX = event.x
                    }
                    MotionEvent.ACTION_MOVE -> {
                        // A swipe to the left while editing reveals the delete action
                        val deltaX = touchStartX - event.x
                        // Example: a down at x=300 and a move to x=240 give deltaX 60, which is
                        // over 50, so the row opens; a rightward move gives a negative delta and
                        // is ignored.
                        if (deltaX > 50f && editing) {
                            updateDeleteStatus(position, false)
                        }
                    }
                }
            }
        })
        adapter.setOnDeleteListener(this)
        adapter.setOnItemClickListener(this)
        binding.addAccount.setOnClickListener {
            navigateToLogin(it)
        }
    }

    private fun initAdapter() {
        adapter = AccountManagerAdapter(ArrayList())
        binding.recyclerView.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.account_manager, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onResume() {
        super.onResume()
        // Rows are rebuilt from storage on each resume, so fresh beans replace any edit or delete
        // flags set before.
        val previousLoginList = AccountStorage.getAccounts()
        val datas = ArrayList<AccountManagerBean>()
        for (accountInfo in previousLoginList) {
            datas.add(AccountManagerBean().apply { this.accountInfo = accountInfo })
        }
        adapter.setNewData(datas)
    }

    override fun setContentViewByDataBinding() {
        binding = ActivityAccountManagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    /**
     * Passing true gives the tapped row status 1 with its delete icon hidden.
     */
    override fun onDelete(position: Int) {
        updateDeleteStatus(position, true)
    }


    override fun onItemClick(view: View, position: Int) {
        val currentUserId = UserManager.getInstance().userId
        val accountManagerBean = adapter.data[position]
        // Tapping the account already logged in does nothing.
        if (accountManagerBean.accountInfo.userId == currentUserId) {
            return
        }
        // Matching, the IM connection and cached chat rooms are torn down before any login starts,
        // so the old user's session does not carry into the new one.
        matchViewModel.stopMatch()
        val accountInfo = accountManagerBean.accountInfo
        val openId = accountInfo.openId
        Logger.i("RongIM ${currentUserId} logout, user ${accountInfo.userId} log in")
        imConnectManager.disconnect()
        chatRoomInMemoryDatasource.clear()
        // A non-empty token wins. With no token and no openId, the stored password is decoded and
        // used. Otherwise the openId drives a third-party login. Example: token "" with openId ""
        // takes the password branch.
        if (!TextUtils.isEmpty(accountInfo.loginToken)) {
            getLoginViewModel().login(
                accountInfo.account, "",
                accountInfo.openId, accountInfo.loginToken
            )
        } else if (TextUtils.isEmpty(openId)) {
            val account = accountInfo.account
            val md5 = getLoginViewModel().decodePassword(accountInfo.password)
            getLoginViewModel().login(account, md5)
        } else {
            val platformInfoMap = ThirdPartyParams.build(openId)
            getLoginViewModel().thirdPartyLogin(openId, platformInfoMap)
        }
    }

    /**
     * Also tears down IM and chat room state, and the clear-task flags drop this activity and its
     * back stack.
     */
    private fun navigateToLogin(view: android.view.View) {
        imConnectManager.disconnect()
        chatRoomInMemoryDatasource.clear()
        ARouter
            .getInstance()
            .build("/login/activity/login")
            .withBoolean("nav_account", true)
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .navigation()
    }

    /**
     * Position is matched before selectedPosition, so a repeat on the same row keeps status 1.
     * Example: selectedPosition 2 and position 4 set row 4 to 1, row 2 to 2 and the rest to 0,
     * then selectedPosition becomes 4.
     */
    private fun updateDeleteStatus(position: Int, isDeleting: Boolean) {
        for (i in 0 until adapter.data.size) {
            val bean = adapter.data[i]
            when (i) {
                position -> {
                    bean.deleteStatus = 1
                    bean.isShowDeleteIcon = !isDeleting
                }
                selectedPosition -> {
                    bean.deleteStatus = 2
                    bean.isShowDeleteIcon = true
                }
                else -> {
                    bean.deleteStatus = 0
                    bean.isShowDeleteIcon = true
                }
            }
        }
        selectedPosition = position
        adapter.notifyDataSetChanged()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.account_manager_edit) {
            // Entering edit mode removes the click listener so taps cannot switch accounts, and
            // hides the add button; leaving restores both.
            editing = !editing
            if (editing) {
                item.setTitle(com.welvidor.natives.ivp.R.string.account_manager_menu_done)
                for (bean in adapter.data) {
                    bean.isEditable = true
                    bean.isShowDeleteIcon = true
                    bean.deleteStatus = 0
                }
                adapter.notifyDataSetChanged()
                adapter.setOnItemClickListener(null)
                binding.addAccount.visibility = View.GONE
            } else {
                item.setTitle(com.welvidor.natives.ivp.R.string.account_manager_menu_edit)
                for (bean in adapter.data) {
                    bean.isEditable = false
                    bean.isShowDeleteIcon = false
                    bean.deleteStatus = 0
                }
                adapter.notifyDataSetChanged()
                adapter.setOnItemClickListener(this)
                binding.addAccount.visibility = View.VISIBLE
            }
        }
        // The super result is returned whether or not the edit item was handled.
        return super.onOptionsItemSelected(item)
    }
}

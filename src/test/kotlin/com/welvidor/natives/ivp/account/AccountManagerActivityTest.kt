/*
 * Tests AccountManagerActivity on accounts saved in AccountStorage. The first test lists the
 * accounts, deletes one in edit mode and switches to another. Switching is expected to sign in
 * with the stored login token, set the current user and leave the IM client unconnected. It should
 * also start MainActivity in a cleared new task. The second test adds an account through
 * LoginActivity, reached by ARouter; afterwards storage holds just that account with the token the
 * backend issued.
 */
package com.welvidor.natives.ivp.account

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import backend.AppStart
import com.alibaba.android.arouter.launcher.ARouter
import com.alibaba.android.arouter.routes.`ARouter$$Group$$arouter`
import com.alibaba.android.arouter.routes.`ARouter$$Group$$login`
import com.welvidor.natives.ivp.R
import com.welvidor.natives.ivp.common.bean.AccountInfo
import com.welvidor.natives.ivp.mainpage.MainActivity
import io.rong.imlib.RongIMClient
import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus
import login.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import storage.AccountStorage
import testing.await
import testing.freshBackend
import testing.launchStarted
import ui.AccountManagerAdapter
import user.UserManager

@RunWith(RobolectricTestRunner::class)
class AccountManagerActivityTest {
    @Test fun listsDeletesInEditModeAndSwitchesAccount() {
        val backend = freshBackend()
        // Three accounts: one by phone number, one by phone number with a login token, and one by
        // open id only.
        AccountStorage.save(AccountInfo(10001, "13800000001"))
        AccountStorage.save(AccountInfo(10002, "13800000002", loginToken = "token-10002"))
        AccountStorage.save(AccountInfo(10003, openId = "wx-10003"))
        // IM is connected as 10001 first, so the last check shows that switching accounts left the
        // client unconnected.
        RongIMClient.connect("10001", null)
        val screen = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Rows are found by adapter position, and a view holder exists only after the list has
        // been laid out.
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i) as AccountManagerAdapter.Row
        // Runs pending main-looper work, then measures and lays the list out at 1000 by 2000
        // pixels so the rows get view holders; it is repeated after each change that rebinds rows.
        fun layout() = shadowOf(screen.mainLooper).idle().also { list.measure(0, 0); list.layout(0, 0, 1000, 2000) }
        layout()
        assertEquals(3, list.adapter!!.itemCount)
        // edit mode: the delete icon marks a row, its button removes the account from the device
        shadowOf(screen).clickMenuItem(R.id.account_manager_edit)
        layout()
        // In edit mode the add-account button is hidden.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.add_account).visibility)
        row(2).deleteIcon.performClick()
        layout()
        // Tapping a row's delete icon shows the delete button on that row only.
        assertEquals(View.VISIBLE, row(2).delete.visibility)
        assertEquals(View.GONE, row(1).delete.visibility)
        row(2).delete.performClick()
        // Deleting row 2 removes 10003, the open-id account, from storage, leaving the two phone
        // accounts in order.
        assertEquals(listOf(10001, 10002), AccountStorage.getAccounts().map { it.userId })
        // Toggling the menu item again leaves edit mode, so row taps switch accounts.
        shadowOf(screen).clickMenuItem(R.id.account_manager_edit)
        layout()
        // the signed-in account does nothing; another signs in with its token and opens the main page
        row(0).view.performClick()
        // No login request has been made at this point.
        assertTrue(backend.calls.none { it.first.endsWith("login") })
        row(1).view.performClick()
        var main: Intent? = null
        // nextStartedActivity hands each started intent out once, so the first non-null value is
        // kept across polls.
        await { main = shadowOf(screen).nextStartedActivity ?: main; main != null }
        assertEquals(MainActivity::class.java.name, main!!.component!!.className)
        // NEW_TASK together with CLEAR_TASK starts the main page on a cleared task, with nothing
        // under it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main!!.flags)
        // The latest login request carried the token stored for 10002.
        assertEquals("token-10002", backend.calls.last { it.first.endsWith("login") }.second["loginToken"].asString)
        assertEquals(10002, UserManager.getInstance().userId)
        assertEquals(ConnectionStatus.UNCONNECTED, RongIMClient.getInstance().currentConnectionStatus)
    }

    @Test fun addSignsInOnTheLoginScreenWhichKeepsTheAccountWithItsToken() {
        val backend = freshBackend()
        // ARouter starts once in this JVM: start it for this app as a device does, with the route groups its dex holds
        ARouter.getInstance().run { addRouteGroup(`ARouter$$Group$$arouter`()); addRouteGroup(`ARouter$$Group$$login`()); destroy() }
        // Starts ARouter against this test's application once the route groups have been added.
        ARouter.init(RuntimeEnvironment.getApplication())
        val screen = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get()
        // The click on add_account is expected to start LoginActivity, and the checks below run on
        // that started login page.
        launchStarted<LoginActivity> { screen.findViewById<View>(R.id.add_account).performClick() }.onActivity { login ->
            val button = login.findViewById<Button>(R.id.login_button)
            // Opened from the account page, the login button reads 添加账号.
            assertEquals("添加账号", button.text)
            login.findViewById<EditText>(R.id.login_account).setText("13800000002")
            login.findViewById<EditText>(R.id.login_password).setText("654321")
            button.performClick()
            await { login.isFinishing }
            // A successful login finishes the login page and starts the main page.
            assertEquals(MainActivity::class.java.name, shadowOf(login).nextStartedActivity.component!!.className)
        }
        // The token is taken from the backend's own account for 10002, so storage is compared with
        // what the server issued.
        val token = backend.state<AppStart>().accounts.single { it.userId == 10002 }.loginToken
        assertEquals(listOf(AccountInfo(10002, "13800000002", loginToken = token)), AccountStorage.getAccounts())
        val list = Robolectric.buildActivity(AccountManagerActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.recycler_view)
        // A newly built account page lists exactly that one account.
        assertEquals(1, list.adapter!!.itemCount)
    }
}

/*
 * Exercises the sign-in dialog against a fresh backend whose SignIns state is seeded with the two
 * days before today for user 10001. open hosts the fragment in a bare FragmentActivity and runs
 * pending transactions, so its views exist before the test touches them. The test signs in through
 * the button, then repeats the sign-in and the free-minute claim directly on the view model,
 * bypassing the disabled buttons. This checks that the server refuses each repeat and keeps only
 * one record per day. A counter on signInInfo tracks how often the dialog's data is delivered.
 */
package com.welvidor.natives.ivp.task.signin

import androidx.fragment.app.FragmentActivity
import backend.SignIns
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import testing.await
import testing.freshBackend
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class SignInDialogTest {
    private fun open(): SignInDialogFragment {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        return SignInDialogFragment().also {
            it.show(activity.supportFragmentManager, "sign_in")
            activity.supportFragmentManager.executePendingTransactions()
        }
    }

    @Test fun signingInMarksTodayAndTheFreeMinutesAreClaimedOnce() {
        val state = freshBackend().state<SignIns>()
        val today = LocalDate.now()
        // Yesterday and the day before make today the third day of the streak. So the second day
        // shows as signed and the third does not yet.
        state.days(10001) += listOf(today.minusDays(1), today.minusDays(2))
        val dialog = open()
        var loads = 0
        // observeForever counts deliveries without a lifecycle owner. The test expects three once
        // the repeated sign-in has been refused.
        dialog.viewModel.signInInfo.observeForever { loads++ }
        await { dialog.title.text == "已连续签到2天" }
        assertEquals("第2天 400金币 已签", dialog.days[1].text)
        assertEquals("第3天 600金币", dialog.days[2].text)
        assertTrue(dialog.signIn.isEnabled && dialog.freeMinute.isEnabled)

        dialog.signIn.performClick()
        await { dialog.title.text == "已连续签到3天" }
        assertEquals("签到成功", ShadowToast.getTextOfLatestToast())
        assertEquals("第3天 600金币 已签", dialog.days[2].text)
        assertFalse(dialog.signIn.isEnabled)
        // The button is disabled by now, so calling the view model directly is the only way to
        // reach the server's own refusal.
        dialog.viewModel.signIn()
        // the reload after the repeated sign-in lands before the claim, so it can't enable the claim again
        await { ShadowToast.getTextOfLatestToast() == "重复签到" && loads == 3 }
        // Three days: the two seeded ones plus today, with no duplicate from the repeated call.
        assertEquals(3, state.days(10001).size)

        dialog.freeMinute.performClick()
        await { !dialog.freeMinute.isEnabled }
        // The same check for the claim: a direct second call must be refused, and the backend set
        // must hold only today.
        dialog.viewModel.claimFreeMinute()
        await { ShadowToast.getTextOfLatestToast() == "今天已领取" }
        assertEquals(setOf(today), state.freeMinutes(10001))
    }
}

/*
 * Fills 25 records for user 10001: 24 exchanges and, added last, one withdrawal in
 * RecordFormatter.FAILED. It then checks that ExchangeAndWithdrawRecordActivity requests further
 * withdrawLog pages only as the list is scrolled to the end of what has loaded. Finally it retries
 * the failed remittance.
 */
package com.welvidor.natives.ivp.income.record

import androidx.compose.ui.test.hasScrollToIndexAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToIndex
import backend.Income
import com.welvidor.natives.ivp.income.IncomeModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import record.RecordFormatter
import testing.await
import testing.awaitText
import testing.freshBackend
import testing.launchStarted

@RunWith(RobolectricTestRunner::class)
class ExchangeAndWithdrawRecordActivityTest {
    @get:Rule val rule = createEmptyComposeRule()

    @Test fun pagesTheRecordsAndRetriesAFailedRemittance() {
        val backend = freshBackend()
        val income = backend.state<Income>()
        repeat(24) { income.addRecord(10001, 1, 5000, 6) }
        val failed = income.addRecord(10001, 2, 5000, RecordFormatter.FAILED)
        // Page numbers of every withdrawLog request so far, in the order they were sent.
        val pages = { backend.calls.filter { it.first.endsWith("withdrawLog") }.map { it.second["page"].asInt } }
        launchStarted<ExchangeAndWithdrawRecordActivity> {
            ExchangeAndWithdrawRecordActivity.start(it, IncomeModel(20000, 100, true))
        }.use {
            rule.awaitText("打款失败")
            // Scrolling to the end of what has loaded asks for the next page, until the last page has come.
            for ((last, asked) in listOf(9 to listOf(1, 2), 19 to listOf(1, 2, 3), 24 to listOf(1, 2, 3))) {
                // Scrolling is retried until the list can reach that index. Pages 2 and 3 are
                // asked for at 9 and 19, and no page 4 at 24, which matches pages of ten with 25
                // records.
                await { rule.waitForIdle(); runCatching { rule.onNode(hasScrollToIndexAction()).performScrollToIndex(last) }.isSuccess }
                // Each step waits for the Compose rule to settle, then compares the full list of
                // requested pages.
                await { rule.waitForIdle(); pages() == asked }
            }
            // Back at the start of the list, where the failed record was shown on the first page.
            rule.onNode(hasScrollToIndexAction()).performScrollToIndex(0)
            rule.onNodeWithText("重新打款").performClick()
            rule.awaitText("打款中")
            // The retry moves the record to status 3, whose label is 打款中.
            assertEquals(3, failed.status)
        }
    }
}

/*
 * Opens the exchange and withdrawal record page for the IncomeModel carried in the "income_info"
 * extra. When that extra is absent, it uses IncomeModel(0, 0, false) instead. The page receives
 * the ViewModel's current records along with its load-more and retry-remittance callbacks.
 */
package com.welvidor.natives.ivp.income.record

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import com.welvidor.natives.ivp.income.IncomeModel
import incomeui.BaseComposeActivity
import record.RecordPage
import record.RecordViewModel

/** The exchange and withdrawal records, with load-more and "retry remittance". */
class ExchangeAndWithdrawRecordActivity : BaseComposeActivity() {

    private val viewModel: RecordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val model = IntentCompat.getParcelableExtra(intent, "income_info", IncomeModel::class.java)
            ?: IncomeModel(0, 0, false)
        // The ViewModel survives a configuration change, so a recreated activity that already
        // holds records does not load the first page again.
        if (viewModel.records.value.isEmpty()) viewModel.loadMore()
        setContent {
            RecordPage({ finish() }, model, viewModel.records.value, viewModel::loadMore, viewModel::retryRemit)
        }
    }

    companion object {
        fun start(context: Context, model: IncomeModel) {
            context.startActivity(Intent(context, ExchangeAndWithdrawRecordActivity::class.java).putExtra("income_info", model))
        }
    }
}

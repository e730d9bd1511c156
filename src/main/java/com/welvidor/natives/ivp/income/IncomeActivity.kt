/*
 * Shows a Compose income screen backed by a view model that an injected factory builds from a
 * SavedStateHandle. The extras set by start, an IncomeModel under income_info, reach that handle
 * as default arguments. The screen renders the view model's UI state and refreshes it on each
 * resume.
 */
package com.welvidor.natives.ivp.income

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.AndroidEntryPoint
import incomeui.BaseComposeActivity
import incomeui.IncomeViewModel
import income.compose.IncomePage
import javax.inject.Inject

@AndroidEntryPoint(BaseComposeActivity::class)
class IncomeActivity : Hilt_IncomeActivity() {

    /**
     * Hilt fills this in during super.onCreate, so the lazy viewModel must not be read before
     * then.
     */
    @Inject
    lateinit var incomeVMFactory: IncomeViewModel.Factory

    /* The intent extras seed the SavedStateHandle that is handed to the assisted factory */
    private val viewModel: IncomeViewModel by viewModels {
        object : AbstractSavedStateViewModelFactory(this, intent.extras) {
            override fun <T : ViewModel> create(
                key: String,
                modelClass: Class<T>,
                handle: SavedStateHandle,
            ): T {
                @Suppress("UNCHECKED_CAST")
                return incomeVMFactory.create(handle) as T
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            // The first argument lets the page close this activity.
            IncomePage({ finish() }, viewModel.uiState)
        }
    }

    override fun onResume() {
        super.onResume()
        // Also runs right after onCreate, so the first display triggers a refresh too.
        viewModel.refresh()
    }

    companion object {
        fun start(context: Context, info: IncomeModel) {
            Intent(context, IncomeActivity::class.java).apply {
                putExtra("income_info", info)
            }.also(context::startActivity)
        }
    }
}

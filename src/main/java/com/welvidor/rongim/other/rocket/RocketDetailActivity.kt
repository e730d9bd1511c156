/*
 * Shows RocketDetailPage inside PreviewContainer, with back navigation finishing the activity.
 */
package com.welvidor.rongim.other.rocket

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import rocket.RocketDetailPage
import rocket.RocketDetailViewModel
import theme.PreviewContainer

/**
 * The rocket detail page: score, level, uses, tasks and descriptions, loaded as the page opens.
 */
class RocketDetailActivity : ComponentActivity() {
    private val viewModel: RocketDetailViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs on every onCreate, so a configuration change reloads the detail even though the
        // ViewModel survives it.
        viewModel.loadDetail()
        setContent { PreviewContainer { RocketDetailPage(onNavigationBack = ::finish, viewModel = viewModel) } }
    }

    companion object {
        /**
         * Needs no extras, because the page loads everything itself.
         */
        fun launch(context: Context) = context.startActivity(Intent(context, RocketDetailActivity::class.java))
    }
}

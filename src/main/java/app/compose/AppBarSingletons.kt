package app.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.welvidor.ivp.core.R

/**
 * Holds one shared instance of each default lambda, so every caller passes the same object.
 */
object AppBarSingletons {

    val iconLambda: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.new_back_black),
            contentDescription = "back"
        )
    }

    // Default content lambda is empty.
    val contentLambda: @Composable RowScope.() -> Unit = {}
}

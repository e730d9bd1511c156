/*
 * Holds shared Compose lambdas for app bars: a back-arrow icon and an empty actions slot.
 */
package app.compose

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import com.welvidor.ivp.core.R

object AppBarSingletons {

    /**
     * Built once and kept in a val, so every app bar that uses it gets the same lambda.
     */
    val backIcon: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.new_back_black),
            contentDescription = "back"
        )
    }

    // The default actions: none.
    val noActions: @Composable RowScope.() -> Unit = {}
}

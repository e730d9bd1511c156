/*
 * Lays out a Material top bar above the page content in a column. The bar shows the title as text,
 * puts navigationIcon inside an IconButton that calls onNavigationBack, and places the actions at
 * its end on a white background.
 */
package app.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * A page under a white top bar with its title and a back button.
 */
@Composable
fun DefaultTopAppBar(
    title: String,
    onNavigationBack: () -> Unit,
    navigationIcon: @Composable () -> Unit = AppBarSingletons.backIcon,
    actions: @Composable RowScope.() -> Unit = AppBarSingletons.noActions,
    content: @Composable () -> Unit,
) {
    Column {
        TopAppBar(
            title = { Text(text = title) },
            navigationIcon = { IconButton(onClick = onNavigationBack, content = navigationIcon) },
            actions = actions,
            backgroundColor = Color.White,
        )
        // The content comes after the bar in the column, so it is drawn below it.
        content()
    }
}

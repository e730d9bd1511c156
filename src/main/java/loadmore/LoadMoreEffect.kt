/*
 * Watches a lazy list and calls back each time scrolling reaches its last item.
 */
package loadmore

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

/** Calls [onLoadMore] each time the list's last item comes into view. */
@Composable
fun LoadMoreEffect(listState: LazyListState, onLoadMore: () -> Unit) {
    // rememberUpdatedState lets the effect call the newest lambda without restarting.
    val loadMore by rememberUpdatedState(onLoadMore)
    val atEnd by remember {
        derivedStateOf {
            val info = listState.layoutInfo
            // With 20 items and index 19 visible this is true; an empty list is never at the end.
            info.totalItemsCount > 0 && (info.visibleItemsInfo.lastOrNull()?.index ?: -1) >= info.totalItemsCount - 1
        }
    }
    // Keyed on atEnd, so it fires once per change to true, not on every frame spent at the end.
    LaunchedEffect(atEnd) { if (atEnd) loadMore() }
}

/*
 * Renders a screen of records, each showing a formatted time and amount, a colored status label
 * with an optional retry button, and a remark. RecordPage adds a top bar and background, then
 * hands off to RecordScreen. RecordScreen shows an income header when withdrawal is allowed, and
 * either an empty placeholder or the list. RecordList lays out RecordItem rows lazily and triggers
 * paging. The load-more and retry callbacks pass down unchanged, and the only state kept here is
 * the list's scroll state.
 */
package record

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.DefaultTopAppBar
import com.faceunity.nama.R
import com.welvidor.natives.ivp.income.IncomeModel
import loadmore.LoadMoreEffect
import ui.widget.EmptyView

@Composable
fun RecordItem(model: RecordItemModel, onRetryRemit: (String) -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(82.dp)
            .clip(shape = RoundedCornerShape(5.dp))
            .border(1.dp, color = Color(0xFFE3E3E3), shape = RoundedCornerShape(5.dp))
            .background(Color.White)
            .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = RecordFormatter.formatTime(model.time),
                color = Color(0xFF686868),
                fontSize = 12.sp,
            )
            Spacer(modifier = Modifier.height(6.dp))
            // The amount formatter also receives the record's time, so the same amount can display
            // differently depending on that time.
            Text(
                text = RecordFormatter.formatAmount(model.amount, model.time),
                color = Color(0xFF686868),
                fontSize = 18.sp,
            )
        }

        // Inside the Row, the weighted spacer takes all leftover width, pushing the status column
        // flush against the right edge however short the left texts are.
        Spacer(modifier = Modifier.weight(1f))

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = model.level.name,
                    color = model.level.color,
                    fontSize = 12.sp,
                )
                // The retry button appears only when the level allows it. Background is applied
                // before padding, so the pill fills the padded area. Clickable comes last, so taps
                // anywhere on that pill count.
                if (model.level.canRetry) {
                    Spacer(modifier = Modifier.width(4.dp))
                    Text(
                        text = "重新打款",
                        color = Color.White,
                        fontSize = 12.sp,
                        modifier = Modifier
                            .background(Color(0xFFFC5471), RoundedCornerShape(10.dp))
                            .padding(horizontal = 8.dp, vertical = 2.dp)
                            .clickable {
                                // Only the record id goes back to the caller, which must find and
                                // resubmit the record itself.
                                onRetryRemit(model.id)
                            }
                    )
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            Text(
                text = model.remark,
                color = Color(0xFF686868),
                fontSize = 12.sp,
            )
        }
    }
}

@Composable
fun RecordList(recordList: List<RecordItemModel>, onLoadMore: () -> Unit, onRetryRemit: (String) -> Unit) {
    // The same state object is given to both the LazyColumn and LoadMoreEffect, so the effect
    // observes the real scroll position of this list.
    val listState = rememberLazyListState()
    LazyColumn(
        state = listState,
        verticalArrangement = Arrangement.spacedBy(4.dp),
    ) {
        // Rows are addressed by index with no key and a single null content type. After an insert
        // or removal, row identity follows position, not record.
        items(
            count = recordList.size,
            contentType = { null },
        ) {
            RecordItem(recordList[it], onRetryRemit)
        }
    }
    // Sits outside the LazyColumn, so it is composed once per list rather than once per row.
    LoadMoreEffect(listState, onLoadMore)
}

@Composable
fun RecordPage(
    onNavigationBack: () -> Unit,
    incomeModel: IncomeModel,
    recordList: List<RecordItemModel>,
    onLoadMore: () -> Unit,
    onRetryRemit: (String) -> Unit,
) {
    // The title is empty, so the bar only carries the back navigation.
    DefaultTopAppBar(
        title = "", onNavigationBack
    ) {
        Surface(color = Color(0xFFF8F8F8)) {
            RecordScreen(incomeModel, recordList, onLoadMore, onRetryRemit)
        }
    }
}

@Composable
fun RecordPreview() {
    // Skips the top bar and background and renders the screen body with preview data and no-op
    // callbacks.
    RecordScreen(
        IncomeModel(1800L, 1800, true),
        previewRecords(),
        onLoadMore = { },
        onRetryRemit = { },
    )
}

// Sample records for the preview, one per level setting.
fun previewRecords(): List<RecordItemModel> {
    // Every copy below shares this id, amount and time. Only the level and, in the last entry,
    // needRequest differ, so the preview isolates how each level renders.
    val record = RecordItemModel(
        id = "",
        needRequest = true,
        amount = 100,
        level = RecordFormatter.createLevelItem(0),
        time = "",
    )
    return listOf(
        record,
        record.copy(level = RecordFormatter.createLevelItem(1)),
        record.copy(level = RecordFormatter.createLevelItem(2)),
        record.copy(level = RecordFormatter.createLevelItem(3)),
        record.copy(level = RecordFormatter.createLevelItem(4)),
        record.copy(level = RecordFormatter.createLevelItem(4, buttonLevel = 1)),
        record.copy(level = RecordFormatter.createLevelItem(5)),
        record.copy(level = RecordFormatter.createLevelItem(6)),
        record.copy(needRequest = false, level = RecordFormatter.createLevelItem(5, canRetry = false)),
    )
}

@Composable
fun RecordScreen(
    incomeModel: IncomeModel,
    recordList: List<RecordItemModel>,
    onLoadMore: () -> Unit,
    onRetryRemit: (String) -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 6.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The diamond amount and the green notice about failed payouts appear only when withdrawal
        // is allowed. Otherwise the list starts at the top.
        if (incomeModel.canWithdraw) {
            Text(
                text = "${incomeModel.diamondAmount}",
                color = Color(0xFF494949),
                fontSize = 14.sp,
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(
                text = "如提现遇到打款失败，钻石不会自动返回账号，只需重新修改正确的支付宝收款账号信息，点击重新打款申请即可重新审核打款。",
                color = Color(0xFF3E7800),
                fontSize = 12.sp,
            )
        }

        // With an empty list, RecordList is never composed, so the load-more effect does not run
        // and onLoadMore is not called until records arrive.
        if (recordList.isEmpty()) {
            EmptyView(R.drawable.empty_heart_gray, "暂无钻石兑换记录")
        } else {
            // The 12dp gap separates the list from the header. It is also added when the header is
            // hidden.
            Spacer(modifier = Modifier.height(12.dp))
            RecordList(recordList, onLoadMore, onRetryRemit)
        }
    }
}

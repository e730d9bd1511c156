/*
 * Lists the user's draw records. The activity asks its view model to load them once on creation,
 * then shows each record as a text row. The rows update whenever the records LiveData emits.
 */
package roller

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.DefaultTopAppBar
import theme.PreviewContainer

/**
 * My draw records: what the user has won in the seven-day draw, newest first.
 */
class DrawRecordActivity : ComponentActivity() {
    private val viewModel: DrawRecordViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Started before setContent, and the list stays empty until the LiveData holds a value.
        viewModel.loadRecords()
        setContent {
            PreviewContainer {
                DefaultTopAppBar("我的抽奖记录", ::finish) {
                    // Each record becomes award name x count, then the time.
                    val records by viewModel.records.observeAsState(emptyList())
                    LazyColumn {
                        items(records) { Text("${it.awardName}x${it.awardNum}  ${it.createTime}", Modifier.padding(12.dp)) }
                    }
                }
            }
        }
    }
}

/*
 * Renders a scrollable detail screen from a RocketDetailModel. RocketDetailPage observes the view
 * model's detail LiveData and, once it holds a value, hands that model to drawScreen inside a top
 * app bar and a colored surface. drawScreen stacks four sections. Each section is a drawModule,
 * which places a title image over its content, wrapped around a drawDetailItem, which draws a
 * bordered gradient card. The sections hold, in order, a horizontal row of status items, a column
 * of task rows, and two text descriptions. The preview function builds a sample model and calls
 * drawScreen directly, without a view model.
 */
package rocket

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.compose.DefaultTopAppBar
import com.welvidor.ivp.core.api.model.RocketTaskBean
import com.welvidor.rongim.R

/**
 * Card shell shared by every section: it fills the width and draws a 2dp border and a horizontal
 * gradient, both using the same 10dp rounded shape so the fill follows the rounded corners. The
 * content is centered inside it.
 */
@Composable
fun drawDetailItem(
    content: @Composable (Modifier) -> Unit,
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .border(2.dp, Color(0XFF8956FF), shape = RoundedCornerShape(10.dp))
            .background(
                brush = Brush.horizontalGradient(
                    colors = listOf(
                        Color(0XFF6B40DD), Color(0XFF3A048E)
                    )
                ),
                shape = RoundedCornerShape(10.dp)
            ),
        contentAlignment = Alignment.Center,
    ) {
        // The content lambda receives a full-width, wrap-height modifier, which it may apply to
        // its own root.
        content(Modifier.fillMaxWidth().wrapContentHeight())
    }
}

@Composable
fun drawModule(
    @DrawableRes iconRes: Int,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit,
) {
    Box(
        modifier = modifier,
    ) {
        // leaves room at the top for the title image drawn over the content
        Column {
            Spacer(modifier = Modifier.height(23.dp))
            content()
        }
        // Box draws its children in declaration order, so this image, declared last, is painted on
        // top of the content column and sits at the box's top-start.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().wrapContentHeight(),
        )
    }
}

/**
 * Stateless layout: it reads the four model fields once per composition and keeps no state of its
 * own, so any change has to arrive as a new uiModel.
 */
@Composable
internal fun drawScreen(uiModel: RocketDetailModel) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 15.dp, vertical = 8.dp)
    ) {
        drawModule(iconRes = R.drawable.rocket_detail_title_1) {
            drawDetailItem {
                // The height is applied before the padding, so the 32dp top padding falls inside
                // the fixed 94dp, leaving 62dp of height for the status items.
                LazyRow(modifier = Modifier.height(94.dp).padding(top = 32.dp)) {
                    items(
                        items = uiModel.statusList,
                    ) { item ->
                        drawStatusItem(
                            model = item,
                            modifier = Modifier.widthIn(min = 82.dp),
                        )
                    }
                }
            }
        }
        Spacer(Modifier.height(6.dp))

        drawModule(iconRes = R.drawable.rocket_detail_title_2) {
            drawDetailItem {
                Column(
                    modifier = Modifier.padding(start = 14.dp, top = 26.dp, end = 14.dp, bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    // Tasks are composed in a plain Column. A vertically scrolling lazy list at
                    // this spot would sit inside the verticalScroll parent, and Compose rejects
                    // that because of the unbounded height. An empty taskList leaves only the
                    // padded card.
                    uiModel.taskList.forEach { taskItem ->
                        drawTaskItem(model = taskItem)
                    }
                }
            }
        }
        Spacer(Modifier.height(6.dp))

        drawModule(iconRes = R.drawable.rocket_detail_title_3) {
            drawDetailItem {
                drawDescription(
                    desc = uiModel.levelDesc,
                )
            }
        }
        Spacer(Modifier.height(6.dp))

        drawModule(iconRes = R.drawable.rocket_detail_title_4) {
            drawDetailItem {
                drawDescription(
                    desc = uiModel.rocketDesc,
                )
            }
        }
    }
}

/**
 * viewModel() resolves the view model from the nearest ViewModelStoreOwner, unless a caller passes
 * one in.
 */
@Composable
internal fun RocketDetailPage(
    onNavigationBack: () -> Unit,
    viewModel: RocketDetailViewModel = viewModel(),
) {
    // observeAsState without an initial value yields null until the LiveData first emits.
    val uiModel by viewModel.detail.observeAsState()
    // While the model is null, nothing is composed here, not even the top app bar, so the back
    // navigation appears only once data has arrived.
    uiModel?.let { model ->
        DefaultTopAppBar("", { onNavigationBack() }) {
            // This surface color shows behind every section and fills the gaps left by the 6dp
            // spacers.
            Surface(color = Color(0XFF280F6B)) {
                drawScreen(uiModel = model)
            }
        }
    }
}

/**
 * Centers a title above a smaller description. The width comes from the caller: drawScreen passes
 * a minimum of 82dp, so an item keeps that width even when its title is empty.
 */
@Composable
fun drawStatusItem(
    model: RocketStatusModel,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = model.title,
            color = Color.White,
            fontSize = 15.sp,
        )
        Spacer(Modifier.height(5.dp))
        Text(
            text = model.description,
            color = Color.White,
            fontSize = 12.sp,
        )
    }
}

/**
 * Fixed 75dp row. clip comes before border and background so that both stay inside the rounded
 * corners.
 */
@Composable
fun drawTaskItem(
    model: RocketTaskBean,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(75.dp)
            .clip(RoundedCornerShape(10.dp))
            .border(2.dp, Color(0XFF8956FF), shape = RoundedCornerShape(10.dp))
            .background(Color(0XFFEBCFFF))
            .padding(start = 18.dp, end = 24.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text column all the width left after the spacer and the score, so
        // the score keeps its natural width at the right edge.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = model.title,
                color = Color.Black,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
            Spacer(Modifier.height(4.dp))
            Text(
                text = model.desc,
                color = Color.Black,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
        Spacer(Modifier.width(12.dp))
        // Shows progress as score over maxScore; with score 0 and maxScore 10, for example, it
        // reads "0/10".
        Text(
            text = "${model.score}/${model.maxScore}",
            fontSize = 12.sp,
            color = Color(0XFFB620E0),
        )
    }
}

/**
 * The outer padding matches the task column's padding, so the description card lines up with the
 * task cards. The Text is not width-filling, so the bordered card wraps the text up to the
 * available width. An empty desc still draws the bordered card.
 */
@Composable
fun drawDescription(desc: String) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, top = 26.dp, end = 14.dp, bottom = 16.dp)
    ) {
        Text(
            text = desc,
            color = Color.Black,
            fontSize = 12.sp,
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp))
                .border(2.dp, Color(0XFF8956FF), shape = RoundedCornerShape(10.dp))
                .background(Color(0XFFEBCFFF))
                .padding(10.dp)
        )
    }
}

/**
 * The sample data covers edge cases: the second status has an empty title, every task has an empty
 * title, and rocketDesc is empty.
 */
@Composable
fun RocketDetailScreenPreview() {
    // trimIndent strips the common leading indentation and the blank first and last lines of the
    // raw string, so levelDesc starts directly with its first entry.
    drawScreen(
        uiModel = RocketDetailModel(
            statusList = listOf(
                RocketStatusModel(title = "23/100", description = "当前活跃积分"),
                RocketStatusModel(title = "", description = "当前活跃等级"),
                RocketStatusModel(title = "23/100", description = "火箭可用次数"),
                RocketStatusModel(title = "23/100", description = "今日推荐人数"),
            ),
            taskList = listOf(
                RocketTaskBean("", "成功发布1条动态，活跃积分+10", 0, 10),
                RocketTaskBean("", "每日每新增1级以上密友，活跃积分+10", 0, 20),
                RocketTaskBean("", "当日每获得2000金豆，活跃积分+1", 0, 50),
                RocketTaskBean("", "每日与5级以上密友亲密度增长大于20，活跃积分+10", 0, 20),
            ),
            levelDesc = """
                青铜：未完成真人认证、实名认证、绑定邀请码的女性用户
                白银：完成真人认证、实名认证、绑定邀请码的女性用户
                黄金：完成真人认证、实名认证、绑定邀请码的女性用户，且当日活跃积分≥30分，则当日和次日均为黄金等级
                钻石：完成真人认证、实名认证、绑定邀请码的女性用户，且当日活跃积分≥80分，则当日和次日均为钻石等级
            """.trimIndent(),
            rocketDesc = "",
        )
    )
}

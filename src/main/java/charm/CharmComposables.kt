/*
 * Compose UI for the charm-level page. CharmScreen puts an app bar over CharmPage, which layers a
 * painted background under the content in one vertically scrolling Box. That content is CharmInfo,
 * the user's level card, when a profile is present, and always CharmDetail, the fixed explanation
 * whose upgrade steps are CharmItem rows. All data comes in as parameters: a CharmProfile for the
 * card, and a CharmItemModel list for the steps.
 */
package charm

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.TopAppBar as AppBar
import coil.compose.AsyncImage
import com.yiqizhumeng.tianyan.R
import ui.theme.Pro2Theme
import ui.widget.LinearRoundedProgressIndicator

/**
 * Scrolling sits on the outer Box, so the background and the content scroll together as one piece.
 */
@Composable
fun CharmPage(
    model: CharmProfile?,
) {
    // Box stacks its two Columns. The first paints the background, a 112dp gradient strip over a
    // fill colour, and the second draws the content over it, so the top card sits on the gradient.
    Box(
        modifier = Modifier.verticalScroll(rememberScrollState()),
    ) {
        Column {
            // The strip's 112dp height fixes where the gradient ends; the card, starting 16dp
            // down, overlaps it.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(112.dp)
                    .background(
                        brush = Brush.verticalGradient(
                            colors = listOf(
                                Color(0xFFFC82CF),
                                Color(0xFFFFEEEE),
                            )
                        )
                    ),
            ) {}
            // The fill colour comes from another module's R class, not this app's R.
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .background(color = colorResource(id = com.faceunity.nama.R.color.imi_new_bg)),
            ) {}
        }
        // Drawn after the background Column, so it paints on top. The 16dp side padding insets
        // both the card and the detail section.
        Column(
            modifier = Modifier.padding(horizontal = 16.dp),
        ) {
            // Pushes the card 16dp down into the 112dp gradient strip.
            Spacer(modifier = Modifier.height(16.dp))
            // With no profile the summary card is left out, but the explanation section below it
            // still renders.
            if (model != null) {
                CharmInfo(model = model)
            }
            CharmDetail()
        }
    }
}

/**
 * The summary card: a 128dp box with 10dp rounded corners and a horizontal gradient. It holds the
 * avatar and name, a progress bar, and the points still needed for the next level.
 */
@Composable
fun CharmInfo(
    model: CharmProfile,
) {
    Box(
        modifier = Modifier
            .background(
                brush = Brush.horizontalGradient(listOf(Color(0xFF8964E6), Color(0xFF705BB8))),
                shape = RoundedCornerShape(10.dp)
            )
            .height(128.dp)
            .fillMaxWidth(),
    ) {
        // Stacks three parts from top to bottom: the avatar row, the progress bar and the
        // remaining-points row. The card's fixed 128dp height does not grow with them.
        Column {
            // Only the start and top are padded, and the row wraps its content, so the avatar sits
            // 24dp from the card's left edge.
            Row(
                modifier = Modifier
                    .wrapContentWidth()
                    .padding(
                        start = 24.dp,
                        top = 20.dp,
                        end = 0.dp,
                        bottom = 0.dp,
                    ),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A failed avatar load shows a gray fill, and Crop fills the 50dp circle without
                // letterboxing.
                AsyncImage(
                    model = model.avatar,
                    contentDescription = "avatar",
                    modifier = Modifier
                        .size(50.dp)
                        .clip(CircleShape),
                    error = ColorPainter(Color.Gray),
                    contentScale = ContentScale.Crop,
                )
                // Name and level label stack in a column 8dp to the right of the avatar.
                Column(
                    modifier = Modifier.padding(start = 8.dp),
                    verticalArrangement = Arrangement.Center,
                ) {
                    Text(
                        text = model.nickname,
                        color = Color.White,
                        fontSize = 14.sp,
                    )
                    // Shows the current level number after a fixed label.
                    Text(
                        text = "魅力等级 ${model.charmLevel}",
                        color = Color(0xFFE3CFA2),
                        fontSize = 10.sp,
                    )
                }
            }
            // Gap between the avatar row and the progress bar.
            Spacer(modifier = Modifier.height(16.dp))
            // Padding is applied after fillMaxWidth and height, so the bar is inset 20dp on each
            // side within the full width.
            LinearRoundedProgressIndicator(
                progress = model.charm.toFloat() / model.nextLevelCharm,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .padding(
                        horizontal = 20.dp,
                    ),
                trackColor = Color.White,
                color = Color.Black,
            )
            // The weight on the first Text pushes the level label to the end of the row.
            Row(
                modifier = Modifier.padding(
                    start = 24.dp,
                    top = 10.dp,
                    end = 20.dp,
                    bottom = 0.dp,
                )
            ) {
                // Remaining points are nextLevelCharm minus charm. With charm 300 and
                // nextLevelCharm 500, the bar above sits at 300 / 500 = 0.6 and this text shows
                // 200.
                Text(
                    text = "距离升级还差：${model.nextLevelCharm - model.charm}",
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 10.sp,
                )
                // The level being worked toward is taken straight from nextLevel, not computed
                // from charmLevel.
                Text(
                    text = "Lv.${model.nextLevel}",
                    color = Color.White,
                    fontSize = 10.sp,
                )
            }
        }
    }
}

/**
 * The explanation section. Its upgrade rows come from items, so callers can pass their own list;
 * when none is passed, defaultCharmItems() supplies it.
 */
@Composable
fun CharmDetail(
    items: List<CharmItemModel> = defaultCharmItems(),
) {
    // The first padding sits outside the background, leaving a 10dp gap above the white card. The
    // second padding insets the text inside the card.
    Column(
        modifier = Modifier
            .padding(top = 10.dp)
            .background(
                Color.White,
                shape = RoundedCornerShape(topStart = 10.dp, topEnd = 10.dp)
            )
            .padding(
                start = 20.dp,
                top = 12.dp,
                end = 20.dp,
                bottom = 30.dp,
            )
    ) {
        // Headings share 15sp bold black; body text below them is 12sp.
        Text(
            text = "什么是魅力等级",
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            color = Color.Black,
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = "魅力等级是您在平台魅力的象征，等级越高标识您越受欢迎。",
            fontSize = 12.sp,
            color = Color(0xFF3C3C3C),
        )
        // 12dp separates the first paragraph from the next heading. The rows below use their own
        // 10dp top padding instead of a spacer.
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            text = "如何升级",
            fontSize = 15.sp,
            fontWeight = FontWeight.Bold,
            color = Color.Black,
        )
        // One CharmItem per entry, in list order. An empty list leaves the heading with nothing
        // under it.
        Column {
            items.forEach { CharmItem(it) }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            text = "等级&称呼",
            fontWeight = FontWeight.Bold,
            fontSize = 15.sp,
            color = Color.Black,
        )
        Spacer(modifier = Modifier.height(15.dp))
        // FillWidth scales the level table to the card width and keeps its aspect ratio, so its
        // height follows the image.
        val painter = painterResource(id = R.drawable.charm_table)
        Image(
            painter = painter,
            contentDescription = "Charm level table",
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillWidth,
        )
    }
}

/**
 * One upgrade step: its icon, then the title over the description, centred vertically against the
 * icon.
 */
@Composable
fun CharmItem(
    model: CharmItemModel,
) {
    // The 10dp top padding spaces each row from the one above it, and the first row from the
    // heading.
    Row(
        modifier = Modifier.padding(top = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No size modifier is set, so the icon is drawn at its resource's own size.
        Image(
            painter = painterResource(id = model.icon),
            contentDescription = "Charm Item icon",
        )
        Spacer(modifier = Modifier.width(12.dp))
        Column {
            Text(text = model.title, fontSize = 15.sp, fontWeight = FontWeight.Bold, color = Color.Black)
            Text(text = model.desc, fontSize = 12.sp, color = Color(0xFF7F7F7F))
        }
    }
}

/**
 * Top-level page with no state of its own. It passes model straight to CharmPage.
 */
@Composable
fun CharmScreen(
    model: CharmProfile?,
    onNavigationBack: () -> Unit,
) {
    // A plain Column, so the app bar stays fixed while only CharmPage's Box scrolls beneath it.
    Column {
        // The back icon only forwards the tap to onNavigationBack. Navigation is left to the
        // caller.
        AppBar(
            title = {
                Text(text = "魅力等级", fontSize = 17.sp)
            },
            navigationIcon = {
                IconButton(
                    onClick = { onNavigationBack() }
                ) {
                    Image(
                        painterResource(id = R.drawable.mobi_bar_back_white),
                        contentDescription = "Back",
                    )
                }
            },
            contentColor = Color.White,
        )
        CharmPage(model = model)
    }
}

@Composable
fun CharmScreenPreview() {
    Pro2Theme {
    }
}

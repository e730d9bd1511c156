/*
 * Draws a level panel and the rows that list each level, with preview wrappers that show sample
 * data. CoupleLevelScreen lays out, top to bottom, a heading with the current level and a guide
 * button, the current value and its distance to the next level, a progress bar, a fixed-height
 * scrolling list, and a down-arrow hint. The hint stays visible while the list's first visible
 * index is below 6. The screen reads CoupleTopModel only for display and passes each
 * CoupleLevelItem unchanged to CoupleTopItem. CoupleTopItem draws a status image beside a rounded
 * box holding the title and an optional corner badge.
 */
package couple.topscreen

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.welvidor.natives.ivp.sdk.R
import ui.widget.LinearRoundedProgressIndicator
import theme.PreviewContainer

/**
 * Preview of a row with a subtitle and no name, so it takes the plain-title branch and also draws
 * the top-end badge.
 */
@Composable
fun CoupleItemCurrentLevel() {
    PreviewContainer {
        CoupleTopItem(
            item = CoupleLevelItem(
                level = 3,
                title = "current level",
                subtitle = "current",
            )
        )
    }
}

/**
 * Preview of the highlight branch: name "next" is found at index 0 of "next level", so the spans
 * are "Lv.4 " (the prefix is empty), "next", then " level".
 */
@Composable
fun CoupleItemNextLevel() {
    PreviewContainer {
        CoupleTopItem(
            item = CoupleLevelItem(
                level = 4,
                title = "next level",
                name = "next",
            )
        )
    }
}


@Composable
fun CoupleLevelScreen(
    model: CoupleTopModel,
    onClickGuide: () -> Unit,
    levelList: List<CoupleLevelItem>
) {
    // The height is fixed at 517dp, so the spacers, the 350dp list and the arrow below must fit
    // within it or be clipped against the background.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(517.dp)
    ) {
        // matchParentSize sizes the image to the Box without changing the Box's measured size, so
        // the fixed height stays in control.
        Image(
            painter = painterResource(id = R.drawable.couple_level_dialog_bg),
            contentDescription = "couple level dialog background",
            modifier = Modifier.matchParentSize(),
            contentScale = ContentScale.Crop
        )

        Column(
            modifier = Modifier.matchParentSize()
        ) {
            Spacer(modifier = Modifier.height(32.dp))

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.width(16.dp))

                // weight(1f) takes all width left over in the row, which pushes the guide button
                // and the trailing spacer to the right edge.
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.Bottom
                ) {
                    Text(
                        text = "亲密等级",
                        color = Color(0xFF782F47),
                        fontSize = 23.sp,
                    )

                    // Bottom alignment in the enclosing Row lines up the smaller level label with
                    // the baseline area of the larger heading.
                    Text(
                        text = "Lv." + model.level,
                        color = Color(0xFF782F47),
                        fontSize = 18.sp,
                    )
                }

                // onClickGuide is the only callback the screen exposes; it runs when the info icon
                // is tapped.
                IconButton(onClick = { onClickGuide() }) {
                    Icon(imageVector = Icons.Default.Info, contentDescription = null)
                }

                Spacer(modifier = Modifier.width(18.dp))
            }

            Spacer(modifier = Modifier.height(6.dp))

            Row {
                Spacer(modifier = Modifier.width(16.dp))

                Text(
                    text = "当前心动值：" + model.heartValue,
                    color = Color(0xFF782F47),
                    fontSize = 14.sp,
                )

                // distanceToNext is inserted as-is inside the bracketed text, so any formatting
                // must already be done by the model.
                Text(
                    text = "（距下一等级差" + model.distanceToNext + "）",
                    color = Color(0xFFCB8DA7),
                    fontSize = 14.sp,
                )
            }

            Spacer(modifier = Modifier.height(11.dp))

            // Padding is applied after fillMaxWidth and height, so the bar is 32dp narrower than
            // the column and keeps its 6dp height.
            LinearRoundedProgressIndicator(
                progress = model.progress,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(6.dp)
                    .padding(horizontal = 16.dp),
                color = Color(0xFFFB5552),
                trackColor = Color.White
            )

            Spacer(modifier = Modifier.height(14.dp))

            val listState = rememberLazyListState()

            // Shown while the list has not been scrolled past its first items
            val isAtTop by remember {
                derivedStateOf {
                    // derivedStateOf keeps the reads that depend on the boolean from recomposing
                    // on every scroll; they update only when the index crosses 6. For example,
                    // scrolling from index 3 to 5 changes nothing, but reaching 6 hides the arrow.
                    listState.firstVisibleItemIndex < 6
                }
            }

            // The 350dp height bounds the list so it scrolls inside the fixed panel instead of
            // growing it.
            LazyColumn(
                modifier = Modifier
                    .padding(start = 16.dp, end = 20.dp)
                    .fillMaxWidth()
                    .height(350.dp),
                state = listState,
                verticalArrangement = Arrangement.spacedBy(7.dp)
            ) {
                // One item is added per entry with no key, so items are identified by position; a
                // list of two, as in the preview, never reaches index 6 and keeps the arrow shown.
                levelList.forEach { levelItem ->
                    item {
                        CoupleTopItem(levelItem)
                    }
                }
            }

            Spacer(modifier = Modifier.height(26.dp))

            // The arrow fades in and out as isAtTop changes and only hints that more rows lie
            // below.
            AnimatedVisibility(visible = isAtTop) {
                Icon(
                    imageVector = Icons.Default.KeyboardArrowDown,
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth()
                )
            }
        }
    }
}

@Composable
fun CoupleLevelScreenPreview() {
    // Uses a default model and two bare level items, so every row draws with the item defaults.
    PreviewContainer {
        CoupleLevelScreen(
            model = CoupleTopModel(),
            onClickGuide = {},
            levelList = listOf(CoupleLevelItem(level = 1), CoupleLevelItem(level = 2))
        )
    }
}

@Composable
fun CoupleTopItem(item: CoupleLevelItem) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // item.status is used as a drawable resource id and must refer to a real drawable.
        Image(
            painter = painterResource(id = item.status),
            contentDescription = "couple item status",
        )

        Spacer(modifier = Modifier.width(16.dp))

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(44.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(colorResource(id = item.backgroundColor))
        ) {
            // fillMaxHeight followed by wrapContentHeight centres the text vertically within the
            // 44dp box.
            val textModifier = Modifier
                .padding(horizontal = 18.dp)
                .fillMaxHeight()
                .wrapContentHeight()

            // The isEmpty check is needed because every string contains the empty string; without
            // it, an item with no name would fall into the highlight branch and lose titleColor.
            if (item.name.isEmpty() || !item.title.contains(item.name)) {
                Text(
                    text = "Lv." + item.level + " " + item.title,
                    modifier = textModifier,
                    color = colorResource(id = item.titleColor),
                )
            } else {
                // Highlight the name inside the title
                val nameIndex = item.title.indexOf(item.name)
                // Only the first match of the name is highlighted, because indexOf returns the
                // first position; the text before and after it uses a fixed colour instead of
                // titleColor.
                Text(
                    text = buildAnnotatedString {
                        withStyle(SpanStyle(color = Color(0xFFCB8DA7))) {
                            append("Lv." + item.level + " " + item.title.substring(0, nameIndex))
                        }
                        // highlightColor is passed straight to Color as a packed colour value,
                        // while the other item colours go through colorResource as resource ids.
                        withStyle(SpanStyle(color = Color(item.highlightColor))) {
                            append(item.name)
                        }
                        withStyle(SpanStyle(color = Color(0xFFCB8DA7))) {
                            append(item.title.substring(nameIndex + item.name.length))
                        }
                    },
                    modifier = textModifier,
                )
            }

            // The badge is declared after the title, so it is drawn on top of it at the top-end
            // corner.
            if (item.subtitle.isNotEmpty()) {
                // The 10dp topEnd and bottomStart corners let the badge follow the box's rounded
                // top-end corner. Padding comes after background, so the fill includes the
                // padding.
                Text(
                    text = item.subtitle,
                    modifier = Modifier
                        .clip(RoundedCornerShape(topEnd = 10.dp, bottomStart = 10.dp))
                        .background(colorResource(id = item.subtitleColor))
                        .padding(horizontal = 6.dp, vertical = 4.dp)
                        .align(Alignment.TopEnd),
                    color = Color.White,
                    fontSize = 9.sp,
                )
            }
        }

    }
}

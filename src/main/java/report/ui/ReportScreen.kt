/*
 * Builds a Compose report form: a radio grid of report types, a 140-character description box, a
 * row of image upload slots and a submit button. ReportScreen holds no selection or image state of
 * its own; it draws whatever typeList and imageList the caller passes and reports each action back
 * as an index or a text value. Only the description text lives in local state, and every change to
 * it is forwarded through onUpdateContent.
 */
package report.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.welvidor.rongim.R
import theme.PreviewContainer

@Composable
fun ReportScreen(
    typeList: List<ReportTypeModel>,
    onReportTypeSelected: (Int) -> Unit,
    onUpdateContent: (String) -> Unit,
    imageList: List<UploadImageModel>,
    onChooseImage: (Int) -> Unit,
    onSubmit: () -> Unit,
) {
    // The Column fills the screen, so the weighted Spacer below can push the submit button to the
    // bottom edge.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 12.dp)
    ) {
        ReportTitle(title = "反馈类型（必填）")

        Spacer(modifier = Modifier.height(2.dp))

        ReportTypeList(
            list = typeList,
            onSelected = onReportTypeSelected
        )

        ReportTitle(title = "内容描述（必填）")

        // This state is owned here and shared with ReportContent, which writes each accepted edit
        // into it.
        var content = remember {
            mutableStateOf("")
        }

        ReportContent(
            placeholder = "请简述举报理由或违规事件描述",
            content = content
        )

        // Forward every change of the description to the caller
        val currentOnUpdateContent by rememberUpdatedState(newValue = onUpdateContent)
        // Keying on content.value restarts the effect on every edit, and snapshotFlow emits the
        // current value when it starts. So the first composition already reports "" and each later
        // edit reports the new text. rememberUpdatedState lets a new onUpdateContent lambda be
        // used without restarting the effect.
        LaunchedEffect(key1 = content.value) {
            snapshotFlow { content.value }.collect {
                currentOnUpdateContent(content.value)
            }
        }

        ReportTitle(
            title = "上传凭证（必填，最多3张）",
            subtitle = "温馨提示：请尽可能提供完整截图，以便我们加快核查速度并给与反馈。"
        )

        // One slot is drawn per element of imageList. The slot's position is passed back as the
        // index, so the caller decides which entry a picked image replaces.
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(19.dp)
        ) {
            itemsIndexed(imageList) { index, model ->
                UploadImage(
                    model = model,
                    onChoosePhoto = {
                        onChooseImage(index)
                    }
                )
            }
        }

        // The weight takes all the vertical space left over, which keeps the button and its 48dp
        // bottom gap at the foot of the screen.
        Spacer(modifier = Modifier.weight(1f))

        Button(
            onClick = onSubmit,
            modifier = Modifier
                .fillMaxWidth()
                .height(46.dp),
            shape = RoundedCornerShape(23.dp),
            border = BorderStroke(1.dp, Color(0xFF979797)),
            colors = ButtonDefaults.buttonColors(backgroundColor = Color.Transparent)
        ) {
            Text(text = "举报")
        }

        Spacer(modifier = Modifier.height(48.dp))
    }
}

@Composable
fun ReportTitle(title: String, subtitle: String = "") {
    Column {
        Spacer(modifier = Modifier.height(12.dp))

        Text(
            text = title,
            fontSize = 12.sp,
            color = Color(0xFF878787)
        )

        if (subtitle.isNotEmpty()) {
            Text(
                text = subtitle,
                fontSize = 12.sp,
                color = Color.Red
            )
        }

        Spacer(modifier = Modifier.height(10.dp))
    }
}

@Composable
fun ReportTypeList(
    list: List<ReportTypeModel>,
    onSelected: (Int) -> Unit,
) {
    // The grid uses two fixed columns, so five types are laid out as rows of 2, 2 and 1.
    LazyVerticalGrid(
        columns = GridCells.Fixed(2),
        modifier = Modifier.padding(start = 36.dp)
    ) {
        itemsIndexed(list) { index, typeModel ->
            Row(
                modifier = Modifier
                    .padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The radio button shows only typeModel.selected, so a click changes nothing on
                // screen until the caller passes in a list with updated flags.
                RadioButton(
                    selected = typeModel.selected,
                    onClick = { onSelected(index) },
                    modifier = Modifier.size(15.dp)
                )

                Spacer(modifier = Modifier.width(15.dp))

                Text(
                    text = typeModel.content,
                    fontSize = 15.sp,
                    maxLines = 1
                )
            }
        }
    }

}

@Composable
fun UploadImage(
    model: UploadImageModel,
    onChoosePhoto: () -> Unit
) {
    // The whole 100dp rounded tile is clickable, whether it shows a picked image or the upload
    // icon.
    Box(
        modifier = Modifier
            .size(100.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFFF5F5F5))
            .clickable {
                onChoosePhoto()
            },
        contentAlignment = Alignment.Center
    ) {
        // An empty uri means no image has been chosen yet, so the local upload icon is drawn. Any
        // other uri is loaded by Coil's AsyncImage.
        if (model.uri.isEmpty()) {
            Image(
                painter = painterResource(id = R.drawable.report_upload_image_icon),
                contentDescription = "choose photo"
            )
        } else {
            AsyncImage(
                model = model.uri,
                contentDescription = "uploaded image"
            )
        }
    }
}

@Composable
fun UploadImagePreview() {
    // Uses the default values of UploadImageModel and an empty click handler.
    UploadImage(
        model = UploadImageModel()
    ) {

    }
}

@Composable
fun ReportTypeListPreview() {
    PreviewContainer {
        // One entry is marked selected, so the preview shows both the checked and unchecked radio
        // states.
        ReportTypeList(
            list = listOf(
                ReportTypeModel("直播中存在其他违规行为"),
                ReportTypeModel("直播内容违法", selected = true),
                ReportTypeModel("直播封面或昵称违规"),
                ReportTypeModel("存在侵权内容"),
                ReportTypeModel("直播内容低俗"),
            )
        ) {}
    }
}

@Composable
fun ReportScreenPreview() {
    PreviewContainer {
        // The empty imageList means no upload tiles appear in this preview.
        ReportScreen(
            typeList = listOf(
                ReportTypeModel("直播中存在其他违规行为"),
                ReportTypeModel("直播内容违法", selected = true),
                ReportTypeModel("直播封面或昵称违规"),
                ReportTypeModel("存在侵权内容"),
                ReportTypeModel("直播内容低俗"),
            ),
            onReportTypeSelected = {},
            onUpdateContent = {},
            imageList = listOf(),
            onSubmit = {},
            onChooseImage = {}
        )
    }
}

@Composable
fun ReportContent(
    placeholder: String = "",
    content: MutableState<String> = remember {
        mutableStateOf("")
    }
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(137.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(Color(0xFFF5F5F5))
            .padding(12.dp)
    ) {
        val focusManager = LocalFocusManager.current
        // Pressing the keyboard's Done action clears focus, which dismisses the field's editing
        // state.
        BasicTextField(
            value = content.value,
            onValueChange = {
                // The description is limited to 140 characters
                if (it.length <= 140) {
                    // An edit that would go past the limit is dropped whole, not cut short.
                    // Pasting 20 characters into 130 gives 150, so the text stays at 130.
                    content.value = it
                }
            },
            modifier = Modifier.fillMaxSize(),
            textStyle = TextStyle(
                fontSize = 12.sp
            ),
            keyboardActions = KeyboardActions(
                onDone = { focusManager.clearFocus() }
            )
        ) { innerTextField ->
            Row {
                // The placeholder and innerTextField share one Box, so the grey hint sits under
                // the cursor until the first character is typed.
                Box(modifier = Modifier.weight(1f)) {
                    if (content.value.isEmpty()) {
                        Text(
                            text = placeholder,
                            fontSize = 12.sp,
                            color = Color(0XFF878787)
                        )
                    }

                    innerTextField()
                }
            }
        }
    }
}

@Composable
fun ReportContentPreview() {
    ReportContent(
        placeholder = "请简述举报理由或违规事件描述"
    )
}

/**
 * As a Long, this value has exactly the low 32 bits set (4294967295). ANDing it with a Long keeps
 * only those bits, so -1L becomes 4294967295.
 */
const val MAX_UINT_MASK = 0xffffffffL

/*
 * The forms the decompiled ComposableSingletons of this folder calls with the composer passed by
 * hand, run as the real composables.
 */
package report.ui

import androidx.compose.runtime.Composer
import app.compose.runComposable

@Suppress("UNUSED_PARAMETER")
fun ReportScreen(
    typeList: List<ReportTypeModel>, onReportTypeSelected: (Int) -> Unit, onUpdateContent: (String) -> Unit,
    imageList: List<UploadImageModel>, onChooseImage: (Int) -> Unit, onSubmit: () -> Unit, composer: Composer, changed: Int,
) = runComposable(composer) {
    ReportScreen(typeList, onReportTypeSelected, onUpdateContent, imageList, onChooseImage, onSubmit)
}

@Suppress("UNUSED_PARAMETER")
fun ReportTypeList(list: List<ReportTypeModel>, onSelected: (Int) -> Unit, composer: Composer, changed: Int) =
    runComposable(composer) { ReportTypeList(list, onSelected) }

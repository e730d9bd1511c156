/*
 * The forms the decompiled ComposableSingletons of this folder calls with the composer passed by
 * hand (decision 2), run as the real composables.
 */
package report.ui

import x0.o_2
import x0.runComposable

@Suppress("UNUSED_PARAMETER")
fun ReportScreen(
    typeList: List<ReportTypeModel>, onReportTypeSelected: (Int) -> Unit, onUpdateContent: (String) -> Unit,
    imageList: List<UploadImageModel>, onChooseImage: (Int) -> Unit, onSubmit: () -> Unit, composer: o_2, changed: Int,
) = runComposable(composer) {
    ReportScreen(typeList, onReportTypeSelected, onUpdateContent, imageList, onChooseImage, onSubmit)
}

@Suppress("UNUSED_PARAMETER")
fun ReportTypeList(list: List<ReportTypeModel>, onSelected: (Int) -> Unit, composer: o_2, changed: Int) =
    runComposable(composer) { ReportTypeList(list, onSelected) }

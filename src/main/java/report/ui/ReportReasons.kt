/*
 * Six report reasons, shown by the report screen and type list previews.
 */
package report.ui

/**
 * Every entry starts unselected, since selected defaults to false.
 */
val reportReasons = listOf(
    ReportTypeModel(content = "涉政/谩骂"),
    ReportTypeModel(content = "低俗/色情"),
    ReportTypeModel(content = "广告/推销"),
    ReportTypeModel(content = "欺骗"),
    ReportTypeModel(content = "盗图/侵权"),
    ReportTypeModel(content = "其他原因"),
)

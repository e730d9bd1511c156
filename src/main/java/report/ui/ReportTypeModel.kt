package report.ui

/**
 * 举报内容视图模型
 */
data class ReportTypeModel(
    /**
     * 举报文字内容
     */
    var content: String,
    /**
     * 是否已经被选中
     */
    var selected: Boolean = false
)

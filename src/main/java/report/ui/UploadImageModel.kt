package report.ui

/** One proof-image slot of the report form; an empty [uri] is a slot not filled yet. */
data class UploadImageModel(val uri: String = "")

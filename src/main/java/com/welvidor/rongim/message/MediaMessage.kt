package com.welvidor.rongim.message

import io.rong.imlib.model.MessageContent

/**
 * A picture, video or voice message ([kind] is MessagePrefix.kind) at [url]; [localPath] is the
 * sender's own copy it was uploaded from.
 */
data class MediaMessage(val kind: Int, val url: String, val duration: Int, val localPath: String) : MessageContent()

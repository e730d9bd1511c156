package charm

import androidx.annotation.DrawableRes
import com.welvidor.ivp.core.api.model.CharmInfoResponse
import com.yiqizhumeng.tianyan.R

/** The user's charm as the server gives it. */
typealias CharmProfile = CharmInfoResponse

/** One way to gain charm, a row of "如何升级". */
data class CharmItemModel(@DrawableRes val icon: Int, val title: String, val desc: String)

fun defaultCharmItems() = listOf(
    CharmItemModel(R.drawable.charm_item_gift, "收到礼物", "收到的礼物越贵重，魅力值增加越多"),
    CharmItemModel(R.drawable.charm_item_video, "视频通话", "与他人视频通话，按通话时长增加魅力值"),
    CharmItemModel(R.drawable.charm_item_voice, "语音通话", "与他人语音通话，按通话时长增加魅力值"),
)

package mapper

import com.welvidor.ivp.core.api.model.NewFemaleTaskResponse
import com.welvidor.natives.ivp.common.bean.HttpResult
import com.welvidor.natives.ivp.mainpage.dialogs.femaletask.NewFemaleTaskPageModel

object NewFemaleTaskMapper {
    /** Null when every task is done: there is nothing to show. */
    @JvmStatic
    fun toPageModel(result: HttpResult.Success<NewFemaleTaskResponse>): NewFemaleTaskPageModel? =
        result.data.list.filter { it.status == 0 }.takeIf { it.isNotEmpty() }
            ?.let { open -> NewFemaleTaskPageModel(open.map { it.title }, open.sumOf { it.reward }) }
}

/*
 * Screen model from toDetailModel: status cards, tasks, two description texts.
 */
package rocket

import com.welvidor.ivp.core.api.model.RocketTaskBean

internal data class RocketDetailModel(
    val statusList: List<RocketStatusModel>,
    val taskList: List<RocketTaskBean>,
    val levelDesc: String,
    val rocketDesc: String,
)

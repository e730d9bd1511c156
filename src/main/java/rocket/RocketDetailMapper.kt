/*
 * Converts a rocket detail API response into the screen model. Four response fields become title
 * and description status cards. The task list and both description texts pass through unchanged.
 */
package rocket

import com.welvidor.ivp.core.api.model.RocketDetailResponse

internal fun toDetailModel(response: RocketDetailResponse): RocketDetailModel {
    return RocketDetailModel(
        statusList = listOf(
            RocketStatusModel(
                title = "${response.todayScore}/${response.totalScore}",
                description = "当前活跃积分",
            ),
            RocketStatusModel(
                title = response.level,
                description = "当前活跃等级",
            ),
            RocketStatusModel(
                title = "${response.usedNum}/${response.totalNum}",
                description = "火箭可用次数",
            ),
            RocketStatusModel(
                title = response.recommendNum.toString(),
                description = "今日推荐人数",
            ),
        ),
        taskList = response.taskList,
        levelDesc = response.levelDesc,
        rocketDesc = response.introduce,
    )
}

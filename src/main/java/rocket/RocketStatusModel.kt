package rocket

// 火箭系统状态
data class RocketStatusModel(
    val description: String,            // 状态描述
    val title : String,           // 状态标题
)

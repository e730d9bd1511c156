package values

/** One choice of a setting, with the value the bundle takes for it. */
class SettingValue(private val value: Any) {
    fun value(): Any = value
}

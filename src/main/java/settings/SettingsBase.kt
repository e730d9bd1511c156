package settings

import model.ControlBundle

/** Settings of one render bundle: each one set is sent to the bundle as a param. */
abstract class SettingsBase(protected val controlBundle: ControlBundle) {
    protected fun setParam(key: String, value: Any) = controlBundle.setParam(key, value)

    /** The params set so far. */
    abstract fun toParams(): LinkedHashMap<String, Any>
}

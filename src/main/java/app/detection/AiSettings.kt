/*
 * Holds two optional AI settings, forwarding each non-null assignment to setParam and rebuilding
 * the assigned ones as a parameter map in toParams.
 */
package app.detection

import settings.SettingsBase
import model.ControlBundle
import values.SettingValue

class AiSettings(controlBundle: ControlBundle) : SettingsBase(controlBundle) {
    var aiType: SettingValue? = null
        set(value) {
            field = value
            // Assigning null clears the field but makes no setParam call.
            value?.let { setParam("aitype", it.value()) }
        }

    var landmarksType: SettingValue? = null
        set(value) {
            field = value
            value?.let { setParam("landmarks_type", it.value()) }
        }

    // Only the values that have been set are included.
    override fun toParams(): LinkedHashMap<String, Any> {
        // Insertion order puts aitype before landmarks_type.
        val map = LinkedHashMap<String, Any>()
        aiType?.let { map["aitype"] = it.value() }
        landmarksType?.let { map["landmarks_type"] = it.value() }
        return map
    }
}

/*
 * Checks that AiSettings writes each value it is given into its ControlBundle and lists the set
 * values in toParams. A value never set is absent from the bundle. toParams lists aitype before
 * landmarks_type, even though landmarks_type was set first. Setting a value back to null keeps the
 * bundle's last value but drops it from toParams.
 */
package app.detection

import model.ControlBundle
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import values.SettingValue

class AiSettingsTest {
    @Test fun sendsWhatIsSetButNotNullAndListsTheSetOnesInOrder() {
        val bundle = ControlBundle("ai_face")
        val settings = AiSettings(bundle)
        settings.landmarksType = SettingValue(2)
        assertNull(bundle.param("aitype"))
        assertEquals(linkedMapOf<String, Any>("landmarks_type" to 2), settings.toParams())
        settings.aiType = SettingValue(1)
        assertEquals(listOf(1, 2), listOf(bundle.param("aitype"), bundle.param("landmarks_type")))
        assertEquals(listOf("aitype", "landmarks_type"), settings.toParams().keys.toList())
        settings.aiType = null
        assertEquals(1, bundle.param("aitype"))
        assertEquals(linkedMapOf<String, Any>("landmarks_type" to 2), settings.toParams())
    }
}

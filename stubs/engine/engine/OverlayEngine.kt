/*
 * Stand-in for the native render engine behind engine.OverlayEngine and engine.OverlayNative, which is not
 * rebuilt here: the called members only. It draws nothing; it holds what is set, per engine id and
 * parameter, so that a run can read it back with valueOf. Setters without an id hold theirs under NO_ID.
 */
package engine

/** The values set per engine id and parameter name. */
open class EngineParams {
    private val values = HashMap<Int, HashMap<String, Any>>()

    fun valueOf(id: Int, key: String): Any? = synchronized(values) { values[id]?.get(key) }

    /** Sets [key] of [id] to [value]; null clears it (the engine's default holds). */
    protected fun put(id: Int, key: String, value: Any?) {
        synchronized(values) { values.getOrPut(id, ::HashMap).let { if (value == null) it.remove(key) else it[key] = value } }
    }

    /** Adds or removes layer handles in the set held under [key]. */
    protected fun layers(id: Int, key: String, handles: IntArray, attach: Boolean) = synchronized(values) {
        @Suppress("UNCHECKED_CAST") val now = valueOf(id, key) as Set<Int>? ?: emptySet()
        put(id, key, if (attach) now + handles.asList() else now - handles.asList().toSet())
    }

    companion object { const val NO_ID = -1 }
}

class OverlayEngine : EngineParams() {
    fun setEnabled(id: Int, value: Int) = put(id, "enabled", value)
    fun setVisible(id: Int, value: Boolean) = put(id, "visible", value)
    fun setLocked(id: Int, value: Boolean) = put(id, "locked", value)
    fun setFlipHorizontal(id: Int, value: Boolean) = put(id, "flipHorizontal", value)
    fun setFlipVertical(id: Int, value: Boolean) = put(id, "flipVertical", value)
    fun setLooping(id: Int, value: Boolean) = put(id, "looping", value)
    fun setMuted(id: Int, value: Boolean) = put(id, "muted", value)
    fun setSelected(id: Int, value: Boolean) = put(id, "selected", value)
    fun setOpacity(id: Int, value: Float) = put(id, "opacity", value)
    fun setRotation(id: Int, value: Float) = put(id, "rotation", value)
    fun setScale(id: Int, value: Float) = put(id, "scale", value)
    fun setSpeed(id: Int, value: Float) = put(id, "speed", value)
    fun applyEffects(id: Int, effects: IntArray) = put(id, "effects", effects.toList())
    fun setColors(id: Int, colors: IntArray) = put(id, "colors", colors.toList())
    fun setMatrix(id: Int, matrix: FloatArray) = put(id, "matrix", matrix.toList())
    fun setCrop(id: Int, left: Int, top: Int, right: Int, bottom: Int) = put(id, "crop", listOf(left, top, right, bottom))

    // A reset puts the engine's neutral value back (none for crop, filter and animation).
    fun resetPosition(id: Int) = put(id, "position", listOf(0f, 0f))
    fun resetScale(id: Int) = put(id, "scale", 1f)
    fun resetRotation(id: Int) = put(id, "rotation", 0f)
    fun resetOpacity(id: Int) = put(id, "opacity", 1f)
    fun resetSpeed(id: Int) = put(id, "speed", 1f)
    fun resetCrop(id: Int) = put(id, "crop", null)
    fun resetFilter(id: Int) = put(id, "filter", null)
    fun resetAnimation(id: Int) = put(id, "animation", null)

    companion object { val instance = OverlayEngine() }
}

object OverlayNative : EngineParams() {
    fun setFlagA(id: Int, flag: Boolean) = put(id, "flagA", flag)
    fun setFlagB(id: Int, flag: Boolean) = put(id, "flagB", flag)
    fun setFlagC(id: Int, flag: Boolean) = put(id, "flagC", flag)
    fun setFlagD(id: Int, flag: Boolean) = put(id, "flagD", flag)
    fun setFlagE(id: Int, flag: Boolean) = put(id, "flagE", flag)
    fun setFlagF(id: Int, flag: Boolean) = put(id, "flagF", flag)
    fun setFlagG(id: Int, flag: Boolean) = put(id, "flagG", flag)
    fun setFlagH(id: Int, flag: Boolean) = put(id, "flagH", flag)
    fun setFlagI(id: Int, flag: Boolean) = put(id, "flagI", flag)
    fun setFlagJ(id: Int, flag: Boolean) = put(id, "flagJ", flag)
    fun setFlagK(id: Int, flag: Boolean) = put(id, "flagK", flag)
    fun setFlagM(id: Int, flag: Boolean) = put(id, "flagM", flag)
    fun setIntA(id: Int, value: Int) = put(id, "intA", value)
    fun setIntJ(id: Int, value: Int) = put(id, "intJ", value)
    fun setBoundsB(id: Int, name: String, width: Int, height: Int, depth: Int) = put(id, "boundsB/$name", listOf(width, height, depth))
    fun setColorL(id: Int, red: Float, green: Float, blue: Float) = put(id, "colorL", listOf(red, green, blue))
    fun setColorN(id: Int, first: Float, second: Float) = put(id, "colorN", listOf(first, second))
    fun setColorO(first: Float, second: Float, third: Float) = put(NO_ID, "colorO", listOf(first, second, third))
    fun setFloatArrayE(id: Int, values: FloatArray) = put(id, "floatArrayE", values.toList())
    fun setFloatArrayF(id: Int, values: FloatArray) = put(id, "floatArrayF", values.toList())
    fun setIntArrayA(id: Int, values: IntArray) = put(id, "intArrayA", values.toList())
    fun setFloatC(id: Int, name: String, value: Float) = put(id, "floatC/$name", value)
    fun setFloatD(id: Int, name: String, value: Float) = put(id, "floatD/$name", value)
    fun setFloatG(id: Int, name: String, value: Float) = put(id, "floatG/$name", value)
    fun setFloatH(id: Int, value: Float) = put(id, "floatH", value)
    fun setFloatI(id: Int, value: Float) = put(id, "floatI", value)
    fun setFloatK(id: Int, value: Float) = put(id, "floatK", value)
    fun setFloatM(id: Int, value: Float) = put(id, "floatM", value)
    fun setFloatN(id: Int, value: Float) = put(id, "floatN", value)
    fun setFloatO(id: Int, value: Float) = put(id, "floatO", value)
    fun setFloatP(value: Float) = put(NO_ID, "floatP", value)
    fun attachLayersK(id: Int, handles: IntArray) = layers(id, "layersK", handles, true)
    fun detachLayersK(id: Int, handles: IntArray) = layers(id, "layersK", handles, false)
    fun attachLayersO(id: Int, handles: IntArray) = layers(id, "layersO", handles, true)
    fun detachLayersO(id: Int, handles: IntArray) = layers(id, "layersO", handles, false)
}

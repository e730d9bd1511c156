package model

/** A render bundle (a layer the engine loads by name) and the params sent to it. */
class ControlBundle(private val name: String) {
    private val params = LinkedHashMap<String, Any>()

    fun name() = name
    fun setParam(key: String, value: Any) = synchronized(params) { params[key] = value }
    fun param(key: String): Any? = synchronized(params) { params[key] }
}

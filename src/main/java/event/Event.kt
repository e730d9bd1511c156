package event

/**
 * A value handed to observers once: [content] and [getContentIfNotHandled] give it the first time
 * and null after that; [peekContent] always gives it.
 */
open class Event<out T>(private val value: T) {
    var hasBeenHandled = false
        private set

    val content: T? get() = getContentIfNotHandled()

    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) return null
        hasBeenHandled = true
        return value
    }

    fun peekContent(): T = value
}

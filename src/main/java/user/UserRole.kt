package user

import util.PreferenceStore

/** The signed-in user's role on the main page: a host or not, and whether greetings may show. */
object UserRole {
    @JvmStatic
    var isHost: Boolean
        get() = PreferenceStore.getString("is_host") == "1"
        set(value) = PreferenceStore.putString("is_host", if (value) "1" else "0")

    /** False once the user has turned greetings off. */
    @JvmStatic
    var greetingEnabled = true

    @JvmStatic
    fun canShowGreeting() = greetingEnabled
}

/*
 * Keeps the user id and the three-day flag as strings in the preference store. Each read parses
 * the string back to an Int, and each set writes it at once. A missing or non-numeric value reads
 * as 0.
 */
package user

import util.PreferenceStore

/**
 * The signed-in user.
 */
class UserManager private constructor() {
    var userId: Int
        get() = PreferenceStore.getString(KEY_USER_ID).toIntOrNull() ?: 0
        set(value) = PreferenceStore.putString(KEY_USER_ID, value.toString())

    /** 1 for a user in the first three days after signing up. */
    var is3DayUser: Int
        get() = PreferenceStore.getString(KEY_3_DAY_USER).toIntOrNull() ?: 0
        set(value) = PreferenceStore.putString(KEY_3_DAY_USER, value.toString())

    companion object {
        private const val KEY_3_DAY_USER = "is_3_day_user"
        private const val KEY_USER_ID = "user_id"
        // There is one shared instance, and it holds no state of its own; every read goes to the
        // preferences.
        private val instance = UserManager()

        @JvmStatic
        fun getInstance(): UserManager = instance
    }
}

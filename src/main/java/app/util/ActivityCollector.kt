/*
 * One shared list, reached through getInstance. getActivities hands out a copy, so later adds and
 * removes don't touch it.
 */
package app.util

import android.app.Activity

/**
 * The activities alive now, oldest first.
 */
class ActivityCollector private constructor() {
    private val activities = mutableListOf<Activity>()

    fun add(activity: Activity) {
        activities += activity
    }

    fun remove(activity: Activity) {
        // Removes the first equal entry only; an activity never added is ignored.
        activities -= activity
    }

    fun getActivities(): List<Activity> = activities.toList()

    companion object {
        private val instance = ActivityCollector()

        @JvmStatic
        fun getInstance(): ActivityCollector = instance
    }
}

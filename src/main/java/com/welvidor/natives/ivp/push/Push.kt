package com.welvidor.natives.ivp.push

import android.content.Context
import java.util.Collections

/** The app's push channel: set up once, and told which hosts the user follows, whose going live it pushes. */
class Push private constructor() {
    @Volatile var context: Context? = null
        private set
    val focusedHosts: MutableSet<String> = Collections.synchronizedSet(LinkedHashSet())

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    fun focusHostId(hostId: String, focus: Boolean) {
        if (focus) focusedHosts += hostId else focusedHosts -= hostId
    }

    companion object {
        private val instance = Push()

        @JvmStatic
        fun getInstance(): Push = instance
    }
}

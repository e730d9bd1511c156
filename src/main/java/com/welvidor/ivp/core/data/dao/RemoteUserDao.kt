/*
 * Caches users as JSON strings in the preference store, under a key made of a fixed prefix and the
 * user id; an empty stored string reads back as no user.
 */
package com.welvidor.ivp.core.data.dao

import com.welvidor.ivp.core.data.RemoteIMUser
import network.ApiHolder
import util.PreferenceStore

/**
 * Users fetched from the server, kept on the device by id.
 */
object RemoteUserDao {
    private const val PREFIX = "remote_user_"

    @JvmStatic
    fun getUser(id: String): RemoteIMUser? =
        PreferenceStore.getString(PREFIX + id).takeIf { it.isNotEmpty() }
            ?.let { ApiHolder.gson.fromJson(it, RemoteIMUser::class.java) }

    @JvmStatic
    fun saveUser(user: RemoteIMUser) {
        PreferenceStore.putString(PREFIX + user.userId, ApiHolder.gson.toJson(user))
    }
}

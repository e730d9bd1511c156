/*
 * Keeps the device's accounts as one JSON array under a single preference key. Every change reads
 * the whole list, edits it in memory and writes all of it back. A missing or empty value reads as
 * an empty list.
 */
package storage

import com.welvidor.natives.ivp.common.bean.AccountInfo
import network.ApiHolder
import util.PreferenceStore

/** The accounts signed in on this device, for the account manager to switch between. */
object AccountStorage {
    private const val KEY = "accounts"

    @JvmStatic
    fun getAccounts(): List<AccountInfo> = PreferenceStore.getString(KEY).takeIf { it.isNotEmpty() }
        ?.let { ApiHolder.gson.fromJson(it, Array<AccountInfo>::class.java).toList() } ?: emptyList()

    @JvmStatic
    fun save(account: AccountInfo) = write(getAccounts().filter { it.userId != account.userId } + account)

    @JvmStatic
    fun remove(userId: Int) = write(getAccounts().filter { it.userId != userId })

    private fun write(accounts: List<AccountInfo>) = PreferenceStore.putString(KEY, ApiHolder.gson.toJson(accounts))
}

/*
 * Stand-in for RxPermissions (com.github.tbruyelle:rxpermissions, served only from JitPack, which
 * this build can't reach): the called members only. It asks nothing of the user; it answers from
 * the permissions the app holds.
 */
package com.tbruyelle.rxpermissions2

import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import io.reactivex.Observable

/** One permission's answer. */
class Permission(
    @JvmField val name: String,
    @JvmField val granted: Boolean,
    @JvmField val shouldShowRequestPermissionRationale: Boolean = false,
) {
    override fun toString() = "Permission{name='$name', granted=$granted, shouldShowRequestPermissionRationale=$shouldShowRequestPermissionRationale}"
}

class RxPermissions(private val activity: FragmentActivity) {

    fun isGranted(permission: String): Boolean =
        ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED

    /** Each permission's answer, in order. */
    fun requestEach(vararg permissions: String): Observable<Permission> =
        Observable.fromArray(*permissions).map { name ->
            Permission(
                name,
                isGranted(name),
                !isGranted(name) && ActivityCompat.shouldShowRequestPermissionRationale(activity, name),
            )
        }

    /** True only when every permission is granted. */
    fun request(vararg permissions: String): Observable<Boolean> =
        Observable.just(permissions.all { isGranted(it) })
}

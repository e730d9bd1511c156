/*
 * Gets Hilt entry point interfaces from Android components. Each get method passes the component,
 * or a Context's Application, to EntryPoints.get, and each require method supplies the Class from
 * a reified type.
 */
package app.entrypoint

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import kotlin.jvm.JvmStatic
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.Contexts

object HiltEntryPoints {

    /**
     * Going through applicationContext and Contexts.getApplication resolves any Context to the
     * application component.
     */
    @JvmStatic
    fun <T> getContextEntryPoint(context: Context, entryPoint: Class<T>): T {
        return EntryPoints.get(Contexts.getApplication(context.applicationContext), entryPoint)
    }

    @JvmStatic
    fun <T> getActivityEntryPoint(activity: Activity, entryPoint: Class<T>): T {
        return EntryPoints.get(activity, entryPoint)
    }

    @JvmStatic
    fun <T> getFragmentEntryPoint(fragment: Fragment, entryPoint: Class<T>): T {
        return EntryPoints.get(fragment, entryPoint)
    }

    @JvmStatic
    fun <T> getViewEntryPoint(view: View, entryPoint: Class<T>): T {
        return EntryPoints.get(view, entryPoint)
    }

    inline fun <reified T> requireContextEntryPoint(context: Context): T {
        return getContextEntryPoint(context, T::class.java)
    }

    inline fun <reified T> requireActivityEntryPoint(activity: Activity): T {
        return getActivityEntryPoint(activity, T::class.java)
    }

    inline fun <reified T> requireFragmentEntryPoint(fragment: Fragment): T {
        return getFragmentEntryPoint(fragment, T::class.java)
    }

    inline fun <reified T> requireViewEntryPoint(view: View): T {
        return getViewEntryPoint(view, T::class.java)
    }
}

/*
 * Stand-in for the data-binding runtime (androidx.databinding:databinding-runtime, which the
 * registry doesn't serve): the called members only. DataBindingUtil inflates a layout and hands
 * the view to the app's DataBinderMapperImpl, as the real runtime does.
 */
package androidx.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

interface DataBindingComponent

abstract class ViewDataBinding protected constructor(
    bindingComponent: DataBindingComponent?,
    val root: View,
    localFieldCount: Int,
)

abstract class DataBinderMapper {
    abstract fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding?
}

object DataBindingUtil {
    private val mapper: DataBinderMapper = DataBinderMapperImpl()

    @JvmStatic
    fun <T : ViewDataBinding> inflate(inflater: LayoutInflater, layoutId: Int, parent: ViewGroup?, attachToParent: Boolean): T {
        val view = inflater.inflate(layoutId, parent, attachToParent)
        val root = if (attachToParent) parent!!.getChildAt(parent.childCount - 1) else view
        @Suppress("UNCHECKED_CAST")
        return mapper.getDataBinder(null, root, layoutId) as T
    }
}

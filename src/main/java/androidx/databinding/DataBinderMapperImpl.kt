package androidx.databinding

import android.view.View
import com.welvidor.rongim.R
import databinding.FragmentGreetingListBinding

/** The app's layouts with data binding and their binding classes, as the compiler would write it. */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(bindingComponent: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.fragment_greeting_list -> FragmentGreetingListBinding.bind(view, bindingComponent)
            else -> null
        }

    override fun getDataBinder(bindingComponent: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = 0

    override fun convertBrIdToString(id: Int): String? = null
}

/*
 * A data binding for fragment_greeting_list that exposes only its toolbar. It declares no
 * variables and no observed fields, so every binding hook is a no-op and setVariable rejects any
 * variable by returning false.
 */
package databinding

import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.welvidor.rongim.R

/** Data binding of layout fragment_greeting_list, written as the generated one would be. */
class FragmentGreetingListBinding private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    @JvmField val toolbar: Toolbar,
) : ViewDataBinding(bindingComponent, root, 0) {
    override fun executeBindings() {}

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun hasPendingBindings(): Boolean = false

    override fun invalidateAll() {}

    companion object {
        /**
         * No inflate is offered, so callers bind a view that is already inflated.
         */
        @JvmStatic
        fun bind(view: View, bindingComponent: DataBindingComponent?): FragmentGreetingListBinding =
            FragmentGreetingListBinding(bindingComponent, view, view.findViewById(R.id.toolbar))
    }
}

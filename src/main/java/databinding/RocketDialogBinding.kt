/*
 * Binds rocket_dialog, a FrameLayout root holding a ComposeView that takes the dialog's Compose
 * content. inflate passes attachToParent straight to the inflater, and bind casts the root and
 * finds compose_view.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import com.welvidor.rongim.R

/**
 * View binding of layout rocket_dialog, written as the generated one would be.
 */
class RocketDialogBinding private constructor(
    val root: FrameLayout,
    @JvmField val composeView: ComposeView,
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): RocketDialogBinding =
            bind(inflater.inflate(R.layout.rocket_dialog, parent, attachToParent))

        /**
         * The root must be a FrameLayout or the cast throws.
         */
        @JvmStatic
        fun bind(rootView: View): RocketDialogBinding =
            RocketDialogBinding(rootView as FrameLayout, rootView.findViewById(R.id.compose_view))
    }
}

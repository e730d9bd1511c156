package rocket

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose content is a Compose view.
 */
open class ComposeBottomSheetDialogFragment : BottomSheetDialogFragment() {
    /** Hides the status bar while the sheet shows; call once the dialog exists (onStart). */
    fun hideStatusBar() {
        val window = dialog?.window ?: return
        WindowCompat.getInsetsController(window, window.decorView).hide(WindowInsetsCompat.Type.statusBars())
    }
}

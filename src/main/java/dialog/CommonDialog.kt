package dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog

/** The app's notice dialog. */
object CommonDialog {
    class Builder(context: Context) : AlertDialog.Builder(context)
}

package report

import android.content.Context
import android.content.Intent
import dagger.hilt.android.qualifiers.ApplicationContext
import report.ui.ReportActivity
import javax.inject.Inject

/** Reports a user: opens the report form for them, which sends the report once it is complete. */
class ReportUseCase @Inject constructor(@ApplicationContext private val context: Context) {
    fun report(userId: Int) {
        context.startActivity(ReportActivity.intent(context, userId).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}

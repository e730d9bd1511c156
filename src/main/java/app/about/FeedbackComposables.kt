/*
 * Holds prebuilt Compose lambdas for a feedback screen: a title, a back icon, send and copy-QQ row
 * labels, a hint, a full FeedbackPage and an empty FeedbackTextField. Each lambda is built once,
 * when the object is first accessed, and then shared, so callers pass the same instance on every
 * composition. All bodies share one shape. They skip when the change flags allow it; otherwise
 * they open a trace section only while tracing is on, emit the content, and close the section.
 */
package app.about

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.graphics.Color
import app.compose.Icon
import app.compose.Text
import app.compose.painterResource
import app.compose.stringResource
import util.ToastUtils
import com.faceunity.nama.R as NamaR
import com.welvidor.rongim.R as RongImR
import com.yiqizhumeng.tianyan.R

/**
 * Because this is an object, its properties are initialized together on first access. None of the
 * lambdas read outer state, and each is built with tracked set to false.
 */
object FeedbackComposables {
    /**
     * The numeric key passed here is repeated in traceEventStart, which ties trace output to this
     * lambda's group. The cast exposes the ComposableLambda as a plain function type.
     */
    val titleComposable: (Composer, Int) -> Unit = composableLambdaInstance(
        1370117108,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            // With changed = 2, 2 and 0xb gives 2, so an unchanged call is skipped when the
            // composer allows it. With changed = 3 the result is 3 and the body runs.
            composer.skipToGroupEnd()
        } else {
            // Tracing calls are made only while a trace is recording, which keeps this start
            // paired with the end at the bottom.
            if (isTraceInProgress()) {
                traceEventStart(
                    1370117108,
                    changed,
                    -1,
                    "com.example.app.setting.ComposableSingletons\$FeedbackActivityKt.lambda-1.<anonymous> (FeedbackActivity.kt:100)",
                )
            }
            // Only the text is supplied. The string resource is resolved through the composer, and
            // the other Text arguments are left at their defaults.
            Text(
                stringResource(R.string.imi_feedback_title, composer, 0),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 0, 0, 65534,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit

    val backIconComposable: (Composer, Int) -> Unit = composableLambdaInstance(
        -754081774,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -754081774,
                    changed,
                    -1,
                    "com.example.app.setting.ComposableSingletons\$FeedbackActivityKt.lambda-2.<anonymous> (FeedbackActivity.kt:93)",
                )
            }
            // Draws the back drawable from the NamaR resource set with a null content description,
            // so accessibility services get no label for this icon.
            Icon(
                painterResource(NamaR.drawable.new_back_black, composer, 0),
                null,
                null,
                0L,
                composer,
                56,
                12,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit

    /**
     * Row-scoped slot content. The RowScope receiver is accepted but not used, and it shifts the
     * change flags, so the skip test uses mask 0x51 instead of 0xb.
     */
    val sendButtonComposable: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(769740098, false) { rowScope: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                // With changed = 16, 16 and 0x51 is 16, so the body is skipped if the composer is
                // skipping. Changed = 17 gives 17 and forces a run.
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        769740098,
                        changed,
                        -1,
                        "com.example.app.setting.ComposableSingletons\$FeedbackActivityKt.lambda-3.<anonymous> (FeedbackActivity.kt:103)",
                    )
                }
                // Unlike the title, this call passes a colour explicitly, and its flag and mask
                // values differ from the title call to match.
                Text(
                    stringResource(RongImR.string.imi_action_send, composer, 0),
                    null, Color.Black, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 384, 0, 65530,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as (RowScope, Composer, Int) -> Unit

    val copyQqButtonComposable: (RowScope, Composer, Int) -> Unit =
        composableLambdaInstance(-1708776822, false) { rowScope: RowScope, composer: Composer, changed: Int ->
            if ((changed and 0x51) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1708776822,
                        changed,
                        -1,
                        "com.example.app.setting.ComposableSingletons\$FeedbackActivityKt.lambda-4.<anonymous> (FeedbackActivity.kt:139)",
                    )
                }
                // The label is a literal rather than a string resource, so it does not follow the
                // app's locale. Its colour is a fixed ARGB value.
                Text(
                    "复制客服QQ号",
                    null, Color(4288190660L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                    composer, 390, 0, 65530,
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        } as (RowScope, Composer, Int) -> Unit

    val snackbarComposable: (Composer, Int) -> Unit = composableLambdaInstance(
        26165663,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    26165663,
                    changed,
                    -1,
                    "com.example.app.setting.ComposableSingletons\$FeedbackActivityKt.lambda-5.<anonymous> (FeedbackActivity.kt:150)",
                )
            }
            // Renders the whole page with step set to -1 and no step callback. The copy callback
            // only shows a fixed toast, and the send callback does nothing.
            FeedbackPage(
                step = -1,
                onStep = null,
                onCopyQQ = {
                    ToastUtils.show(
                        "复制成功",
                    )
                },
                onSend = {},
                composer,
                3510,
                0,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit

    val hintComposable: (Composer, Int) -> Unit = composableLambdaInstance(
        -2052465406,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -2052465406,
                    changed,
                    -1,
                    "com.example.app.setting.ComposableSingletons\$FeedbackActivityKt.lambda-6.<anonymous> (FeedbackActivity.kt:170)",
                )
            }
            // Follows the same pattern as the send label, with a fixed ARGB colour for the hint
            // text.
            Text(
                stringResource(R.string.imi_feedback_hint, composer, 0),
                null, Color(4289506518L), 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, null, null,
                composer, 384, 0, 65530,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit

    val textFieldComposable: (Composer, Int) -> Unit = composableLambdaInstance(
        -1403782367,
        false,
    ) { composer: Composer, changed: Int ->
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -1403782367,
                    changed,
                    -1,
                    "com.example.app.setting.ComposableSingletons\$FeedbackActivityKt.lambda-7.<anonymous> (FeedbackActivity.kt:194)",
                )
            }
            // The value is pinned to an empty string and edits go to a no-op callback, so nothing
            // in this lambda stores typed text.
            FeedbackTextField(value = "", onValueChange = {}, composer, 54)
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as (Composer, Int) -> Unit
}

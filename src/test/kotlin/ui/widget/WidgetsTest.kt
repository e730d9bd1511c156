/*
 * Checks three ui.widget helpers under Robolectric. GradientButton must pass a click on its
 * content to onClick, and LinearRoundedProgressIndicator must expose its progress as range info.
 * applyRoundedShape and applyCutShape must switch a ShapeableImageView's corner treatment while
 * keeping pill-sized corners. The Compose tests share a createComposeRule that hosts its own
 * activity; the shape test uses only a view and a themed context.
 */
package ui.widget

import android.content.Context
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.test.assertRangeInfoEquals
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.onChild
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.R
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.CutCornerTreatment
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import android.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WidgetsTest {
    @get:Rule val rule = createComposeRule()

    @Test fun gradientButtonCallsOnClick() {
        var clicks = 0
        rule.setContent {
            GradientButton(
                backgroundBrush = Brush.horizontalGradient(listOf(Color.Red, Color.Blue)),
                shape = RoundedCornerShape(50),
                sizeModifier = Modifier,
                onClick = { clicks++ },
            ) { Text("立即兑换") }
        }
        // The click lands on the text node, so this passes only if the button delivers clicks made
        // on its content to onClick, taking clicks from 0 to 1.
        rule.onNodeWithText("立即兑换").performClick()
        assertEquals(1, clicks)
    }

    @Test fun progressIndicatorReportsItsProgress() {
        rule.setContent { LinearRoundedProgressIndicator(progress = 0.4f) }
        // onChild selects the root's single child, the indicator, which must report 0.4 within the
        // range 0 to 1.
        rule.onRoot().onChild().assertRangeInfoEquals(ProgressBarRangeInfo(0.4f, 0f..1f))
    }

    @Test fun shapeHelpersSetPillCorners() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Context>(), R.style.Theme_MaterialComponents)
        val view = ShapeableImageView(context)
        applyRoundedShape(view)
        assertTrue(view.shapeAppearanceModel.topLeftCorner is RoundedCornerTreatment)
        // PILL is the half-height relative corner size, so this shows the rounded helper sets full
        // pill corners and not only the treatment.
        assertEquals(ShapeAppearanceModel.PILL, view.shapeAppearanceModel.bottomRightCornerSize)
        // Applied over the rounded shape, the cut helper must replace the corner treatment while
        // the size stays PILL; a different corner is checked each time.
        applyCutShape(view)
        assertTrue(view.shapeAppearanceModel.topLeftCorner is CutCornerTreatment)
        assertEquals(ShapeAppearanceModel.PILL, view.shapeAppearanceModel.topRightCornerSize)
    }
}

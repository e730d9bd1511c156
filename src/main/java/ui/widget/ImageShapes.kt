/*
 * Two helpers replace a ShapeableImageView's shape model, setting every corner size to PILL, half
 * the shorter side; the second also makes every corner cut.
 */
package ui.widget

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.ShapeAppearanceModel

fun applyRoundedShape(imageView: ShapeableImageView) {
    imageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
        .setAllCornerSizes(ShapeAppearanceModel.PILL)
        .build()
}

fun applyCutShape(imageView: ShapeableImageView) {
    // setAllCorners also sets a zero size, which setAllCornerSizes then replaces, so only the cut
    // family remains.
    imageView.shapeAppearanceModel = ShapeAppearanceModel.builder()
        .setAllCorners(CornerFamily.CUT, 0f)
        .setAllCornerSizes(ShapeAppearanceModel.PILL)
        .build()
}

package com.brivivio.zalratra.corepresentation.extensions

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

/**
 * Keeps its content's measured size but never places it, so the space stays reserved while nothing
 * is drawn.
 */
internal object Invisible : LayoutModifier {
    override fun MeasureScope.measure(measurable: Measurable, constraints: Constraints): MeasureResult {
        val placeable = measurable.measure(constraints)
        // the layout is the whole width & height of the inner component, but this
        // layout draws no pixels:
        return layout(placeable.width, placeable.height) {
            // this block does not call place on placeable, so the content is "invisible"
        }
    }
}

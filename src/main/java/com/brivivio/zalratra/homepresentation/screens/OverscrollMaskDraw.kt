package com.brivivio.zalratra.homepresentation.screens

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.DrawScope

import com.brivivio.zalratra.corepresentation.theme.graphite1300

/**
 * A draw block that renders a solid [graphite1300] rectangle of [heightPx] height
 * across the full width while [visible] is true.
 */
internal class OverscrollMaskDraw(
    private val heightPx: Float,
    private val visible: State<Boolean>
) : (DrawScope) -> Unit {
    /**
     * Reading visible.value inside the draw block makes a change to it redraw this layer without
     * recomposing. The rectangle starts at the top-left corner.
     */
    override fun invoke(drawScope: DrawScope) {
        if (visible.value) {
            drawScope.drawRect(
                color = graphite1300,
                size = Size(drawScope.size.width, heightPx)
            )
        }
    }
}

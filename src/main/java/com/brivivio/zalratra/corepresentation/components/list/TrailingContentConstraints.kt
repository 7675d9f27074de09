package com.brivivio.zalratra.corepresentation.components.list

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for the trailing content block in a list cell.
 *
 * Starts after [content] and pins the block to top, end and bottom of the parent.
 *
 * @param content the main content reference
 * @param trailingContentDimension the width of the trailing content
 */
internal class TrailingContentConstraints(
    private val content: ConstrainedLayoutReference,
    private val trailingContentDimension: Dimension,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // The middle block's end links to this start, so the two blocks meet with no gap between
        // them.
        scope.start.linkTo(content.end)
        scope.top.linkTo(scope.parent.top)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // The caller supplies the width; the middle block fills whatever space remains.
        scope.width = trailingContentDimension
    }
}

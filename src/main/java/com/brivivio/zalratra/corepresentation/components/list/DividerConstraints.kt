package com.brivivio.zalratra.corepresentation.components.list

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.ConstraintLayoutBaseScope
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for the divider line beneath a list cell.
 *
 * Goes to the end of the parent and sits beneath the content.
 *
 * @param fillDividerToMaxWidth whether to start at the parent's start instead of the content's start
 * @param content the main content reference
 * @param bottomBarrier the anchor the divider's top is linked to
 */
internal class DividerConstraints(
    private val fillDividerToMaxWidth: Boolean,
    private val content: ConstrainedLayoutReference,
    private val bottomBarrier: ConstraintLayoutBaseScope.HorizontalAnchor,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        // With fillDividerToMaxWidth the divider spans the full row; otherwise it starts indented
        // to line up with the content.
        scope.start.linkTo(if (fillDividerToMaxWidth) scope.parent.start else content.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(scope.parent.bottom)
        // With the top on bottomBarrier and the bottom on the parent, the divider sits beneath the
        // barrier instead of overlapping the blocks above.
        scope.top.linkTo(bottomBarrier)
        scope.width = Dimension.fillToConstraints
    }
}

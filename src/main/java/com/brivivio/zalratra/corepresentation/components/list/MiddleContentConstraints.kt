package com.brivivio.zalratra.corepresentation.components.list

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraints for the middle content block in a list cell.
 *
 * Sandwiches the middle content between [leading] and [trailing], pins to top and bottom
 * of the parent and fills the width between its horizontal constraints.
 *
 * @param leading the leading content reference
 * @param trailing the trailing content reference
 */
internal class MiddleContentConstraints(
    private val leading: ConstrainedLayoutReference,
    private val trailing: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        // The trailing block's start links back to this block's end, so the two are tied to each
        // other horizontally.
        scope.start.linkTo(leading.end)
        scope.end.linkTo(trailing.start)
        scope.bottom.linkTo(scope.parent.bottom)
        // The width spans exactly from the leading end to the trailing start, so this block cannot
        // extend under either neighbor.
        scope.width = Dimension.fillToConstraints
    }
}

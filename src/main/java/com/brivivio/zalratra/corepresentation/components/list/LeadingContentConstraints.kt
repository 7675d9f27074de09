package com.brivivio.zalratra.corepresentation.components.list

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constraints for the leading content block in a list cell.
 *
 * Pins the block to start + top. When [isLeadingContentCenteredVertically] is true, also pins
 * to bottom so the block is vertically centered.
 *
 * @param isLeadingContentCenteredVertically whether the leading content is vertically centered
 */
internal class LeadingContentConstraints(
    private val isLeadingContentCenteredVertically: Boolean,
) : (ConstrainScope) -> Unit {

    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        scope.start.linkTo(scope.parent.start)
        if (isLeadingContentCenteredVertically) {
            // Linking the bottom as well as the top centers the block vertically; without this
            // link the block stays top-aligned.
            scope.bottom.linkTo(scope.parent.bottom)
        }
    }
}

/*
 * Places the banner's main content to the right of the leading icon, to the left of the trailing
 * item, and against the parent's top.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

class PctyBannerContentConstraint(
    private val leadingIconReference: ConstrainedLayoutReference,
    private val trailingItemReference: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit
{
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(leadingIconReference.end)
            top.linkTo(parent.top)
            end.linkTo(trailingItemReference.start)
            // fillToConstraints stretches the width to fill the gap between the two horizontal
            // links instead of wrapping the content.
            width = Dimension.fillToConstraints
        }
    }
}

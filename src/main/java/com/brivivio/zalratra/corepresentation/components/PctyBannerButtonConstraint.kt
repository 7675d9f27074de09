/*
 * Pins a composable to the parent's end edge and places it vertically between the text's top and
 * the button's bottom.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class PctyBannerButtonConstraint(
    private val textReference: ConstrainedLayoutReference,
    private val callToActionButtonReference: ConstrainedLayoutReference,
): (ConstrainScope) -> Unit
{
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            top.linkTo(textReference.top)
            end.linkTo(parent.end)
            // With both top and bottom linked, the element is centered between those two anchors.
            bottom.linkTo(callToActionButtonReference.bottom)
        }
    }
}

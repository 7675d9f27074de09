/*
 * Puts a composable directly below the referenced text, aligned with the text's start edge, with
 * no end or bottom constraint.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

class PctyBannerTextConstraint(
    private val textReference: ConstrainedLayoutReference
): (ConstrainScope) -> Unit
{
    override fun invoke(scope: ConstrainScope) {
        with(scope) {
            start.linkTo(textReference.start)
            top.linkTo(textReference.bottom)
        }
    }
}

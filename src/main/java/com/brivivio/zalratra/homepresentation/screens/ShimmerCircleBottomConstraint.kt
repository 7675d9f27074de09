/*
 * Returns a constraint block that places an element just after the given circle, with their bottom
 * edges aligned.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private fun ShimmerCircleBottomConstraint(circle: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    start.linkTo(circle.end)
    bottom.linkTo(circle.bottom)
}

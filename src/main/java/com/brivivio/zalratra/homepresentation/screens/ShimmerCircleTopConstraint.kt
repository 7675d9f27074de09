/*
 * Returns a constraint block that places an element just after the given circle, with their top
 * edges aligned.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private fun ShimmerCircleTopConstraint(circle: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(circle.top)
    start.linkTo(circle.end)
}

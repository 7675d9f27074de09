/*
 * Returns a constraint block that places an element below the given circle, with their start edges
 * aligned.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private fun ShimmerCircleStartConstraint(circle: ConstrainedLayoutReference): ConstrainScope.() -> Unit = {
    top.linkTo(circle.bottom)
    start.linkTo(circle.start)
}

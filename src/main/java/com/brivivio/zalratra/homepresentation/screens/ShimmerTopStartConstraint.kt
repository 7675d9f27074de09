/*
 * Constraint block that pins an element to its parent's top and start edges.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.constraintlayout.compose.ConstrainScope

private val ShimmerTopStartConstraint: ConstrainScope.() -> Unit = {
    top.linkTo(parent.top)
    start.linkTo(parent.start)
}

/*
 * Constrains a child to the parent's top and bottom, and horizontally across the span from the
 * leading reference's start to the trailing reference's end.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

private class ConstrainToLeadingBounds(
  private val leading: ConstrainedLayoutReference,
  private val trailing: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.apply {
      top.linkTo(parent.top)
      start.linkTo(leading.start)
      end.linkTo(trailing.end)
      bottom.linkTo(parent.bottom)
    }
  }
}

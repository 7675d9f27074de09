/*
 * Constrains a child to the parent's top and bottom, and horizontally between the end of the
 * leading reference and the start of the trailing one.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class ConstrainBetweenLeadingAndTrailing(
  private val leading: ConstrainedLayoutReference,
  private val trailing: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.apply {
      top.linkTo(parent.top)
      start.linkTo(leading.end)
      end.linkTo(trailing.start)
      bottom.linkTo(parent.bottom)
      // The width fills the whole gap between both references.
      width = Dimension.fillToConstraints
    }
  }
}

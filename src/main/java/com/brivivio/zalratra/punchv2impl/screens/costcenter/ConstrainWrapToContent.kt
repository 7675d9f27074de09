/*
 * Places a child after the content reference, bounded by the parent's end, top and bottom.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ConstrainWrapToContent(
  private val content: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
  override fun invoke(constrainAs: ConstrainScope) {
    constrainAs.apply {
      start.linkTo(content.end)
      top.linkTo(parent.top)
      end.linkTo(parent.end)
      bottom.linkTo(parent.bottom)
      // The child keeps its own width, and because both horizontal sides are linked it sits
      // centred in the remaining space.
      width = Dimension.wrapContent
    }
  }
}

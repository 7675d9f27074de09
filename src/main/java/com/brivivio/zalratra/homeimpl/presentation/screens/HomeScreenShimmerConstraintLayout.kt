/*
 * Lays out four shimmer placeholder boxes in a ConstraintLayout scope and publishes the resulting
 * constraints. Each composition resets the scope and rebuilds the refs and constraints. After the
 * composition commits, a SideEffect clones the container's constraints into a RawConstraintSet.
 * The first set seeds both the previous and current state holders, and later sets are sent through
 * the channel, so both holders must start out null for seeding to happen.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.coroutines.channels.Channel

// Content of the ConstraintLayout that draws the home screen shimmer placeholders
@SuppressLint("RestrictedApi")
@Composable
internal fun HomeScreenShimmerConstraintLayout(
  contentTracker: MutableState<Unit>,
  compositionSource: Ref<CompositionSource>,
  scope: ConstraintLayoutScope,
  channel: Channel<RawConstraintSet>,
  previousConstraintSet: MutableState<RawConstraintSet?>,
  currentConstraintSet: MutableState<RawConstraintSet?>,
  animate: Boolean
) {

  // Assigned on every composition, so readers of this state are tied to this content's
  // recompositions.
  contentTracker.value = Unit

  // Only an Unknown source is changed to Content; any other value is left as it is.
  if (compositionSource.value === CompositionSource.Unknown) {
    compositionSource.value = CompositionSource.Content
  }
  // Clears the refs and constraints left by the previous composition, so createRefs below starts
  // from an empty scope.
  scope.reset()
  with(scope) {
    val (spacer1, spacer2, spacer3, spacer4) = createRefs()

    val spacer1Modifier = Modifier
      .size(40.dp)
      .constrainAs(spacer1) {
        top.linkTo(parent.top)
        start.linkTo(parent.start)
      }

    PctyShimmerBox(
      shape = borders.radius.xxl,
      modifier = spacer1Modifier,
      animate = animate
    )

    // Padding comes before size, so the 96 by 16 box sits md to the right of spacer1 and 1dp below
    // its top.
    val spacer2Modifier = Modifier
      .padding(start = spacing.md, top = 1.dp)
      .size(96.dp, 16.dp)
      .constrainAs(spacer2) {
        top.linkTo(spacer1.top)
        start.linkTo(spacer1.end)
      }
    PctyShimmerBox(
      shape = borders.radius.sm,
      modifier = spacer2Modifier,
      staticColor = legacyGraphite400,
      animate = animate
    )

    val spacer3Modifier = Modifier
      .padding(start = spacing.md, top = spacing.xs, bottom = 1.dp)
      .size(224.dp, 16.dp)
      .constrainAs(spacer3) {
        start.linkTo(spacer1.end)
        bottom.linkTo(spacer1.bottom)
      }
    PctyShimmerBox(
      shape = borders.radius.sm,
      modifier = spacer3Modifier,
      animate = animate
    )

    // The bar spans the full width and starts xl below spacer1's bottom edge.
    val spacer4Modifier = Modifier
      .padding(top = spacing.xl)
      .height(32.dp)
      .fillMaxWidth()
      .constrainAs(spacer4) {
        top.linkTo(spacer1.bottom)
        start.linkTo(spacer1.start)
      }
    PctyShimmerBox(
      shape = borders.radius.md,
      modifier = spacer4Modifier,
      animate = animate
    )
  }

  SideEffect {
    // Cloning keeps this snapshot from changing when the scope is reset on the next composition.
    val newSet = RawConstraintSet(scope.containerObject.clone())
    if (previousConstraintSet.value == null || currentConstraintSet.value == null) {
      previousConstraintSet.value = newSet
      // Both holders now refer to the same set, so the first layout has nothing to move from.
      currentConstraintSet.value = previousConstraintSet.value
    } else {
      // trySend is used because a SideEffect block cannot suspend.
      channel.trySend(newSet)
    }
  }
}

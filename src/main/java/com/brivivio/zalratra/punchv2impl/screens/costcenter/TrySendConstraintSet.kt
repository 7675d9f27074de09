/*
 * Snapshots a ConstraintLayout scope's constraints as a ConstraintSet, seeding the start and end
 * states on first use and otherwise offering the snapshot to a channel.
 */
package com.brivivio.zalratra.punchv2impl.screens.costcenter

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.RawConstraintSet
import kotlin.jvm.internal.Lambda

import kotlinx.coroutines.channels.Channel

private class TrySendConstraintSet(
  private val scope: ConstraintLayoutScope,
  private val start: MutableState<ConstraintSet?>,
  private val end: MutableState<ConstraintSet?>,
  private val channel: Channel<ConstraintSet>
) : Lambda<Unit>(0),
  () -> Unit {
  override fun invoke() {
    val newConstraintSet = RawConstraintSet(scope.containerObject.clone())
    // The first snapshot seeds both states; later ones are sent through the channel.
    if (start.value != null && end.value != null) {
      // trySend never suspends, and its result is not checked.
      channel.trySend(newConstraintSet)
    } else {
      // If either state was null, both are overwritten with this same instance.
      start.value = newConstraintSet
      end.value = start.value
    }
  }
}

/*
 * On each call, copies the layout scope's current constraints into a RawConstraintSet and hands it
 * to shared start and end states or to a channel that a consumer reads.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

class PctyBannerLayoutSetter(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>
): () -> Unit
{
    override fun invoke() {
        // The first set initializes both states; later sets are sent through the channel
        val newRawConstraintSet =
            RawConstraintSet(scope.containerObject.clone())
        // If either state is null, both are set to the same snapshot, so start and end begin
        // identical.
        if (start.value == null || end.value == null) {
            start.value = newRawConstraintSet
            end.value = newRawConstraintSet
        } else {
            // trySend never suspends, so if the channel cannot accept the set, it is dropped
            // instead of blocking this call.
            channel.trySend(newRawConstraintSet)
        }
    }
}

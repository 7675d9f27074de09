package com.brivivio.zalratra.corepresentation.components.list

import androidx.compose.runtime.MutableState
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel

/**
 * Captures raw constraint sets in the list cell's constraint layout.
 *
 * @param scope the constraint layout scope to clone
 * @param start the state for the start constraint set
 * @param end the state for the end constraint set
 * @param channel the channel to trigger a constraint set change
 */
internal class ConstraintSetCapture(
    private val scope: ConstraintLayoutScope,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val channel: Channel<RawConstraintSet>,
) : () -> Unit {

    override fun invoke() {
        val raw = RawConstraintSet(scope.containerObject.clone())
        // Once both states hold a set, later captures go to the channel and the states are left
        // unchanged.
        if (start.value != null && end.value != null) {
            // Trigger a constraint sets change for content layout
            channel.trySend(raw)
            return
        }
        start.value = raw
        // After the first capture, start and end hold the same set.
        end.value = start.value
    }
}

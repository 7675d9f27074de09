/*
 * Turns vertical user drags into deltas sent to onDelta while the inner child does not scroll, and
 * calls onCompleted when a fling starts or ends. Two flags hold the gesture state: isConsuming
 * claims the drag for onDelta, and isScrolling hands it to the child for good. Both fling hooks
 * clear the flags, so the next gesture starts fresh.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity

import com.brivivio.zalratra.base.annotations.IgnoreByKover

@IgnoreByKover
internal class BasicTextFieldNestedConnection(
    private val onDelta: (Float) -> Unit,
    private val onCompleted: () -> Unit,
) : NestedScrollConnection {
    var isConsuming: Boolean = false
    var isScrolling: Boolean = false

    override fun onPreScroll(
        available: Offset,
        source: NestedScrollSource,
    ): Offset =
        if (!isScrolling && isConsuming && source == NestedScrollSource.UserInput) {
            onDelta(available.y)
            available.copy(y = 0f)
        } else {
            super.onPreScroll(available, source)
        }

    override fun onPostScroll(
        consumed: Offset,
        available: Offset,
        source: NestedScrollSource,
    ): Offset =
        if (!isScrolling && source == NestedScrollSource.UserInput && consumed.y == 0f) {
            isConsuming = true
            onDelta(available.y)
            available.copy(y = 0f)
        } else {
            if (source == NestedScrollSource.UserInput && consumed.y != 0f) {
                isScrolling = true
            }
            super.onPostScroll(consumed, available, source)
        }

    override suspend fun onPreFling(available: Velocity): Velocity {
        onCompleted()
        isConsuming = false
        isScrolling = false
        return super.onPreFling(available)
    }

    override suspend fun onPostFling(
        consumed: Velocity,
        available: Velocity,
    ): Velocity {
        onCompleted()
        isConsuming = false
        isScrolling = false
        return super.onPostFling(consumed, available)
    }
}

/*
 * Lets scrolling first collapse a header down to a pinned strip, then expand it again. A nested
 * scroll connection moves one shared offset, kept between minus the collapsible height and zero:
 * it takes upward scroll before the child and downward scroll after it. Measurement records the
 * collapsible height, places header and body shifted by the offset, and passes the header the
 * collapsed fraction.
 */
package com.brivivio.zalratra.retirementimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Dp
import kotlin.math.abs
import kotlin.math.roundToInt

@Composable
fun CollapsibleHeaderLayout(
    collapsibleContent: @Composable (progress: Float) -> Unit,
    pinnedHeight: Dp,
    modifier: Modifier = Modifier,
    bodyContent: @Composable () -> Unit
) {
    // Offset is zero when fully expanded and negative as the header slides up; both values are
    // saveable, so they are restored with saved state.
    val contentOffsetState = rememberSaveable { mutableFloatStateOf(0f) }
    val collapsibleHeightState = rememberSaveable { mutableFloatStateOf(0f) }
    // The connection captures both values as plain floats, so it is rebuilt whenever either
    // changes.
    val nestedScrollConnection = rememberNestedScrollConnection(
        contentOffsetPx = contentOffsetState.floatValue,
        collapsibleHeightPx = collapsibleHeightState.floatValue,
        updateContentOffset = { contentOffsetState.floatValue = it }
    )

    SubcomposeLayout(modifier = modifier.nestedScroll(nestedScrollConnection)) { constraints ->
        val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
        // Body height is capped below the pinned strip, e.g. 800 px max minus 56 px pinned leaves
        // 744 px.
        val bodyConstraints = looseConstraints.copy(
            maxHeight = constraints.maxHeight - pinnedHeight.toPx().roundToInt()
        )

        // Body is measured to fill the space left below the pinned part of the header
        val bodyPlaceables = subcompose(SlotHeaderBody, bodyContent).map { it.measure(bodyConstraints) }

        val collapsiblePlaceables = subcompose(SlotCollapsibleContent) {
            // Offset −100 over height 200 gives 0.5; before the first measure the height is 0, so
            // the division is not finite and progress falls back to 0.
            val progress = abs(contentOffsetState.floatValue / collapsibleHeightState.floatValue)

            collapsibleContent(if (progress.isFinite()) progress else 0f)
        }.map { it.measure(looseConstraints) }

        // Calculate sizes
        val headerHeight = collapsiblePlaceables.first().height
        // Written during measurement, so the next connection gets the new collapse limit.
        collapsibleHeightState.floatValue = headerHeight - pinnedHeight.toPx()

        layout(constraints.maxWidth, constraints.maxHeight) {
            val collapsiblePlaceable = collapsiblePlaceables.first()
            val bodyPlaceable = bodyPlaceables.first()

            collapsiblePlaceable.placeRelative(x = 0, y = contentOffsetState.floatValue.roundToInt())
            // The body follows the header's bottom edge: header 256 px at offset −200 puts the
            // body at y 56.
            bodyPlaceable.placeRelative(x = 0, y = (headerHeight + contentOffsetState.floatValue).roundToInt())
        }
    }
}

@Composable
private fun rememberNestedScrollConnection(
    contentOffsetPx: Float,
    collapsibleHeightPx: Float,
    updateContentOffset: (Float) -> Unit,
) = remember(collapsibleHeightPx, contentOffsetPx) {
    object : NestedScrollConnection {
        fun calculateOffsetToConsume(available: Float): Offset {
            // Offset −150, available −80, height 200 clamps to −200, so −50 is consumed and the
            // rest goes to the child.
            val newOffset = (contentOffsetPx + available).coerceIn(-collapsibleHeightPx, 0f)
            updateContentOffset(newOffset)
            return Offset(x = 0f, y = newOffset - contentOffsetPx)
        }

        override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
            // Negative y is upward scroll, taken first to collapse the header unless it is already
            // fully collapsed.
            if (available.y >= 0f || contentOffsetPx == -collapsibleHeightPx) return Offset.Zero
            return calculateOffsetToConsume(available.y)
        }

        override fun onPostScroll(
            consumed: Offset,
            available: Offset,
            source: NestedScrollSource
        ): Offset {
            // Only scroll the child left unused reaches here, so the header expands after the body
            // stops consuming downward scroll.
            if (available.y <= 0f || contentOffsetPx == 0f) return Offset.Zero
            return calculateOffsetToConsume(available.y)
        }
    }
}

private const val SlotCollapsibleContent = "collapsibleContentSlotId"
private const val SlotHeaderBody = "bodyContentSlotId"

/*
 * Draws the calendar's bottom grabber and turns vertical swipes into expand and collapse toggles.
 * An upward drag step collapses an expanded calendar, and a downward one expands a collapsed
 * calendar. The gesture handler restarts whenever expanded changes, so it checks against the
 * current state.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar

import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.zest.theme.spacing

private val swipeThreshold = 8.dp

@Composable
fun CalendarBottomBar(expanded: Boolean, onToggleExpand: () -> Unit) {
    val density = LocalDensity.current
    // The 8 dp threshold is converted to pixels once per density. At density 2.0 it is 16 px, so a
    // single drag event must move more than 16 px.
    val swipeThresholdInPx = remember(density) { with(density) { swipeThreshold.toPx() } }
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = spacing.space_lg)
            .pointerInput(expanded) {
                detectVerticalDragGestures { change, dragAmount ->
                    change.consume()
                    // dragAmount is the change in one move event, not the total drag, so a slow
                    // swipe may never pass the threshold. A negative value means an upward move.
                    if (expanded && dragAmount < -swipeThresholdInPx) {
                        onToggleExpand()
                    } else if (!expanded && dragAmount > swipeThresholdInPx) {
                        onToggleExpand()
                    }
                }
            },
        contentAlignment = Alignment.Center
    ) {
        CalendarGrabber(onToggleExpand)
    }
}

@Composable
fun ExpandedBottomBarPreview() {
    CalendarBottomBar(expanded = true, onToggleExpand = {})
}

@Composable
fun CollapsedBottomBarPreview() {
    CalendarBottomBar(expanded = false, onToggleExpand = {})
}

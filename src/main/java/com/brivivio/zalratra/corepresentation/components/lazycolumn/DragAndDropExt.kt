/*
 * Supports drag-and-drop reordering in a lazy column: rememberDragDropState builds a DragDropState
 * from the list state, and each DraggableItem reads its offsets and indices to choose how it is
 * drawn, while the extensions map absolute indices to visible item info and give an item's end
 * edge.
 */
package com.brivivio.zalratra.corepresentation.components.lazycolumn

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.zIndex

@Composable
fun rememberDragDropState(
    lazyListState: LazyListState,
    allowedDragRange: IntRange,
    onSwap: (Int, Int) -> Unit,
): DragDropState {
    val scope = rememberCoroutineScope()
    // The state is rebuilt only when the list state or allowed range changes, so passing just a
    // new onSwap lambda keeps the earlier one.
    return remember(lazyListState, allowedDragRange) {
        DragDropState(
            lazyListState = lazyListState,
            allowedDragRange = allowedDragRange,
            scope = scope,
            onSwap = onSwap,
        )
    }
}

fun LazyListState.getVisibleItemInfoFor(absoluteIndex: Int): LazyListItemInfo? {
    // Subtracting the first visible index gives a position in the visible list, e.g. first visible
    // 5 and index 7 give position 2; getOrNull yields null outside that window, while first()
    // throws when nothing is visible.
    return this.layoutInfo.visibleItemsInfo.getOrNull(
        absoluteIndex - this.layoutInfo.visibleItemsInfo.first().index,
    )
}

/**
 * Offset plus size, e.g. offset 100 and size 40 give 140.
 */
val LazyListItemInfo.offsetEnd: Int
    get() = offset + size

@Composable
fun LazyItemScope.DraggableItem(
    dragDropState: DragDropState,
    index: Int,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.(isDragging: Boolean) -> Unit,
) {
    // Both offsets are scaled by 0.67f before animating, so a raw offset of 30 settles at 20.1.
    val currentOffset = animateFloatAsState(dragDropState.draggingItemOffset * 0.67f, label = "current")
    val previousOffset = animateFloatAsState(dragDropState.previousItemOffset.value * 0.67f, label = "previous")
    val currentItemIndex = dragDropState.currentIndexOfDraggedItem
    val isDragging = currentItemIndex == index
    val animateModifier = if (isDragging) {
        Modifier
            .zIndex(1f)
            .graphicsLayer {
                translationY = currentOffset.value
            }
    } else if (dragDropState.previousIndexOfDraggedItem != index) {
        Modifier.animateItem(
            fadeInSpec = null,
            fadeOutSpec = null,
            placementSpec = spring(
                // Set the damping ratio to 0.75f for a bouncy effect
                dampingRatio = Spring.DampingRatioLowBouncy,
                // Set the stiffness to 400f for a moderately stiff spring
                stiffness = Spring.StiffnessMediumLow,
            ),
        )
    } else {
        Modifier
            .zIndex(1f)
            .graphicsLayer {
                translationY = previousOffset.value
            }
    }

    Column(modifier = modifier.then(animateModifier)) {
        content(isDragging)
    }
}

/*
 * Renders a lazy column whose rows can be reordered by long-pressing and dragging. Pointer
 * gestures on the whole column go to a remembered drag-drop state built on the list state, which
 * reports moves through onSwap. Each row is wrapped so its elevation animates while it is being
 * dragged. A random pointer-input key restarts the gesture detector whenever the drag state is
 * recreated or a drag ends.
 */
package com.brivivio.zalratra.corepresentation.components.lazycolumn

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.gestures.detectDragGesturesAfterLongPress
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.dp
import java.util.UUID

@Composable
fun <T : Draggable> PctyDragDropColumn(
    items: List<T>,
    onSwap: (fromIndex: Int, toIndex: Int) -> Unit,
    modifier: Modifier = Modifier,
    range: IntRange = 0..Int.MAX_VALUE,
    itemContent: @Composable LazyItemScope.(item: T) -> Unit
) {
    // Changing this key cancels and relaunches the pointerInput block, so the detector always
    // captures the current dragDropState.
    var pointerInputKey by remember { mutableStateOf(UUID.randomUUID()) }
    val listState = rememberLazyListState()
    // The gesture lambdas outlive recompositions, so reading through this state lets onDragStart
    // check the latest list rather than the one captured when the detector started.
    val currentItems by rememberUpdatedState(items)
    val dragDropState = rememberDragDropState(listState, range) { from, to ->
        onSwap(from, to)
    }
    LaunchedEffect(key1 = dragDropState, block = {
        // Restart the pointer input when dragDropState is recreated
        pointerInputKey = UUID.randomUUID()
    })

    LazyColumn(
        modifier = modifier.pointerInput(pointerInputKey) {
            detectDragGesturesAfterLongPress(
                onDragStart = { offset ->
                    dragDropState.onDragStart(offset)

                    // If the item's not draggable, interrupt the onDragStart gesture
                    dragDropState.currentIndexOfDraggedItem?.let { currentIndex ->
                        if (currentItems[currentIndex].isItemDraggable.not()) {
                            dragDropState.onDragInterrupted()
                        }
                    }
                },
                onDragEnd = {
                    // Interrupt the drag gesture
                    dragDropState.onDragInterrupted()
                    // Force the pointer input to restart
                    pointerInputKey = UUID.randomUUID()
                },
                onDragCancel = { dragDropState.onDragInterrupted() },
                onDrag = { change, offset ->
                    change.consume()
                    dragDropState.onDrag(offset = offset)
                }
            )
        },
        state = listState
    ) {
        itemsIndexed(
            items,
            key = { _, item -> item.key }
        ) { index, item ->
            DraggableItem(
                dragDropState = dragDropState,
                index = index
            ) { isDragging ->
                val elevation by animateDpAsState(
                    targetValue = if (isDragging) 4.dp else 0.dp,
                    label = "DraggableItem"
                )
                Surface(elevation = elevation) {
                    itemContent(item)
                }
            }
        }
    }
}

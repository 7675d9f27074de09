package com.brivivio.zalratra.corepresentation.components.lazycolumn

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.spring
import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Drag state of a [PctyDragDropColumn]: which item is dragged, how far, and which item was just
 * dropped. Offsets are in the list's coordinates. An item is swapped with its neighbour through
 * [onSwap] once the dragged item passes over it; only indexes within [allowedDragRange] take part.
 */
class DragDropState(
    private val lazyListState: LazyListState,
    private val allowedDragRange: IntRange,
    private val scope: CoroutineScope,
    private val onSwap: (Int, Int) -> Unit,
) {
    private var draggedDistance by mutableFloatStateOf(0f)

    // The dragged item as it was laid out when the drag began.
    private var initiallyDraggedElement by mutableStateOf<LazyListItemInfo?>(null)

    /**
     * Index of the item being dragged, or null while nothing is dragged.
     */
    var currentIndexOfDraggedItem by mutableStateOf<Int?>(null)
        private set

    /**
     * Index of the item just dropped, while it settles back into its slot.
     */
    var previousIndexOfDraggedItem by mutableStateOf<Int?>(null)
        private set

    /**
     * Offset of the dropped item from its slot; it animates back to 0 after the drop.
     */
    val previousItemOffset = Animatable(0f)

    private val currentElement: LazyListItemInfo?
        get() = currentIndexOfDraggedItem?.let { lazyListState.getVisibleItemInfoFor(it) }

    /**
     * How far the dragged item is drawn from the slot it now holds.
     */
    val draggingItemOffset: Float
        get() = currentElement?.let { item ->
            (initiallyDraggedElement?.offset ?: 0) + draggedDistance - item.offset
        } ?: 0f

    fun onDragStart(offset: Offset) {
        lazyListState.layoutInfo.visibleItemsInfo
            .firstOrNull { item -> offset.y.toInt() in item.offset..item.offsetEnd }
            ?.takeIf { item -> item.index in allowedDragRange }
            ?.also { item ->
                currentIndexOfDraggedItem = item.index
                initiallyDraggedElement = item
            }
    }

    fun onDragInterrupted() {
        currentIndexOfDraggedItem?.let { index ->
            previousIndexOfDraggedItem = index
            val dropOffset = draggingItemOffset
            scope.launch {
                previousItemOffset.snapTo(dropOffset)
                previousItemOffset.animateTo(
                    targetValue = 0f,
                    animationSpec = spring(
                        stiffness = Spring.StiffnessMediumLow,
                        visibilityThreshold = 1f,
                    ),
                )
                previousIndexOfDraggedItem = null
            }
        }
        draggedDistance = 0f
        currentIndexOfDraggedItem = null
        initiallyDraggedElement = null
    }

    fun onDrag(offset: Offset) {
        draggedDistance += offset.y

        val initial = initiallyDraggedElement ?: return
        val hovered = currentElement ?: return
        val startOffset = initial.offset + draggedDistance
        val endOffset = initial.offsetEnd + draggedDistance
        // Moving down, the item swaps with the one below once its end passes that item's end;
        // moving up, once its start passes that item's start.
        lazyListState.layoutInfo.visibleItemsInfo
            .filterNot { item ->
                item.offsetEnd < startOffset || item.offset > endOffset || hovered.index == item.index
            }
            .firstOrNull { item ->
                if (startOffset - hovered.offset > 0) {
                    endOffset > item.offsetEnd
                } else {
                    startOffset < item.offset
                }
            }
            ?.takeIf { item -> item.index in allowedDragRange }
            ?.also { item ->
                onSwap(hovered.index, item.index)
                currentIndexOfDraggedItem = item.index
            }
    }
}

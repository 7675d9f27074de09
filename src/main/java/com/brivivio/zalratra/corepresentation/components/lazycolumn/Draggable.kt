package com.brivivio.zalratra.corepresentation.components.lazycolumn

/**
 * An item of a [PctyDragDropColumn].
 */
interface Draggable {
    /**
     * Stable key of the item's row, so a row keeps its state while the list is reordered.
     */
    val key: Any

    /**
     * False for items that stay where they are: a long press on them starts no drag.
     */
    val isItemDraggable: Boolean
}

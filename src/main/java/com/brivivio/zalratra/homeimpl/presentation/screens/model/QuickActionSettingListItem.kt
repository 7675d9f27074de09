/*
 * Models the rows of a reorderable quick action settings list; each row exposes a key and an
 * order, and title and warning rows are never draggable.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens.model

import com.brivivio.zalratra.corepresentation.components.lazycolumn.Draggable

internal sealed interface QuickActionSettingListItem : Draggable {

    val itemOrder: Int

    data class SectionTitle(
        val titleResId: Int,
        override val itemOrder: Int
    ) : QuickActionSettingListItem {
        override val key: Any = titleResId
        override val isItemDraggable: Boolean = false
    }

    data class LimitExceededWarning(
        override val itemOrder: Int
    ) : QuickActionSettingListItem {
        override val key: String = "warning"
        override val isItemDraggable: Boolean = false
    }

    data class QuickActionListItem(
        val item : QuickActionItem,
        val isDraggable: Boolean,
        override val itemOrder: Int
    ) : QuickActionSettingListItem {
        /**
         * Keyed by the chip type, so an action row keeps its identity while it is moved.
         */
        override val key: Any = item.chip.type
        override val isItemDraggable: Boolean = isDraggable
    }
}

/*
 * Defines the rows of a reorderable quick action settings list: a quick action entry, a limit
 * warning and a section title, each supplying a Draggable key, a drag flag and an itemOrder.
 */
package com.brivivio.zalratra.homepresentation.screens.model

import androidx.annotation.StringRes
import com.brivivio.zalratra.corepresentation.components.lazycolumn.Draggable

sealed interface QuickActionSettingListItem : Draggable {
    val itemOrder: Int

    data class QuickActionListItem(
        val item: QuickActionItem,
        val isDraggable: Boolean,
        override val itemOrder: Int
    ) : QuickActionSettingListItem {
        /**
         * The key comes from the chip's type, so two entries of the same type share a key.
         */
        override val key: Any
            get() = item.chip.type
        override val isItemDraggable: Boolean = isDraggable
    }

    data class LimitExceededWarning(
        override val itemOrder: Int
    ) : QuickActionSettingListItem {
        /**
         * The constant key means any two warning rows share the same key.
         */
        override val key: String = "warning"
        override val isItemDraggable: Boolean = false
    }

    data class SectionTitle(
        @StringRes val titleResId: Int,
        override val itemOrder: Int,
    ) : QuickActionSettingListItem {
        /**
         * The key comes from the string resource id, so titles with the same resource share a key.
         */
        override val key: Any
            get() = titleResId
        override val isItemDraggable: Boolean = false
    }
}

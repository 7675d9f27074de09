package com.brivivio.zalratra.emojipicker.presentation

import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.MutableIntState

import com.brivivio.zalratra.emojipicker.presentation.model.EmojiCategoryModel

// Scrolls the grid to the header of the new tab's category, then marks that tab as selected
internal suspend fun scrollToTab(
    emojis: List<EmojiPickerViewModel.UiState.EmojiItem>,
    gridState: LazyGridState,
    tabs: List<EmojiCategoryModel>,
    newTab: EmojiCategoryModel,
    selectedTabIndex: MutableIntState
) {
    // If no Category header has newTab's type, index is -1.
    val index = emojis.indexOfFirst {
        it is EmojiPickerViewModel.UiState.EmojiItem.Category && it.type == newTab.type
    }
    gridState.scrollToItem(index = index)

    val tabIndex = tabs.indexOfFirst { it.type == newTab.type }
    // Set only after scrollToItem returns, because that call suspends until the scroll is applied.
    // The value is -1 when newTab's type is not in tabs.
    selectedTabIndex.intValue = tabIndex
}

package com.brivivio.zalratra.homepresentation.screens.model

import com.brivivio.zalratra.homepresentation.model.QuickActionItemUiState

/**
 * Represents an individual quick action menu item
 *
 * @param chip UI-state of quick action
 * @param selected whether the quick action is selected
 */
data class QuickActionItem(
    val chip: QuickActionItemUiState,
    val selected: Boolean
)

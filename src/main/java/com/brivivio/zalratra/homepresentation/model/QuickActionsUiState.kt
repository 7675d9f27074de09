/*
 * Groups available and favorite quick actions with plus-button visibility and a chip limit, all
 * stored as given.
 */
package com.brivivio.zalratra.homepresentation.model

data class QuickActionsUiState(
    val available: List<QuickActionItemUiState>,
    val favorite: List<QuickActionItemUiState>,
    val showPlusButton: Boolean,
    val maxChips: Int
)

/*
 * Favourite and available quick action chips, with a plus-button flag and chip limit.
 */
package com.brivivio.zalratra.homedomain.model.home

data class QuickActionsChipsModel(
    val favorite: List<QuickActionModel>,
    val available: List<QuickActionModel>,
    val showPlusButton: Boolean,
    val maxChips: Int,
)

/*
 * Groups favorite and available QuickActionResponse lists with a plus-button flag and a maxChips
 * count.
 */
package com.brivivio.zalratra.homedata.model

data class QuickActionsChipsResponse(
    val favorite: List<QuickActionResponse>,
    val available: List<QuickActionResponse>,
    val showPlusButton: Boolean,
    val maxChips: Int
)

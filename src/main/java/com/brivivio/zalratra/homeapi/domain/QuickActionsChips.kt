/*
 * Groups favorite and available quick actions with a plus-button flag and a chip limit.
 */
package com.brivivio.zalratra.homeapi.domain

data class QuickActionsChips(
    val favorite: List<QuickAction>,
    val available: List<QuickAction>,
    val showPlusButton: Boolean,
    val maxChips: Int
)

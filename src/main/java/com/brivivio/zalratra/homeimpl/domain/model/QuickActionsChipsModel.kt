/*
 * Holds favorite and available quick actions, a plus-button flag and a chip limit.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import com.brivivio.zalratra.homeapi.domain.QuickActionModel

data class QuickActionsChipsModel(
    val favorite: List<QuickActionModel>,
    val available: List<QuickActionModel>,
    val showPlusButton: Boolean,
    val maxChips: Int
)

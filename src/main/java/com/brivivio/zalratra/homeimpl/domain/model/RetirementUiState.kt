/*
 * Implements HomeScreenItem by returning order as the item order; defaults are order 0 and a zero
 * ttl.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import kotlin.time.Duration

data class RetirementUiState(
    val order: Int = 0,
    val ttl: Duration = Duration.ZERO,
) : HomeScreenItem {
    override fun itemOrder(): Int = order
}

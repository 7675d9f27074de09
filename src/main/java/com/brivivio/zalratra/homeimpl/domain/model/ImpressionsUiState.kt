/*
 * Immutable state for an impressions section; hasImpressions is stored apart from the list, so
 * nothing here keeps the two consistent.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import kotlinx.collections.immutable.ImmutableList

data class ImpressionsUiState(
    val order: Int,
    val hasImpressions: Boolean,
    val impressions: ImmutableList<ImpressionItemUiState>,
    val canAddImpression: Boolean,
) : HomeScreenItem {
    override fun itemOrder(): Int {
        return order
    }
}

/*
 * Home screen state for the impressions section, ordered through HomeScreenItem's itemOrder.
 */
package com.brivivio.zalratra.homepresentation.model

data class ImpressionsUiState(
    val order: Int,
    val hasImpressions: Boolean,
    val impressions: List<ImpressionItemUiState>,
    val canAddImpression: Boolean
) : HomeScreenItem {
    override fun itemOrder(): Int = order
}

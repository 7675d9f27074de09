/*
 * Home-screen promoted section; itemOrder returns its order, and count is kept beside items.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class PromotedContentUiState(
    val order: Int,
    val count: Int,
    val items: List<PromotedContentItemUiState>
) : HomeScreenItem {
    override fun itemOrder(): Int = order
}

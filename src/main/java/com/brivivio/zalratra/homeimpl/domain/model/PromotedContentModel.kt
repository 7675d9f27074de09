/*
 * Pairs a promoted-content section's order number with its list of item models.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class PromotedContentModel(
    val order: Int,
    val items: List<PromotedContentItemModel>
)

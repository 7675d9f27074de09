package com.brivivio.zalratra.workflows.domain.model

/**
 * Represents a filter item for the catalog.
 */
data class CatalogFilter(
    val id: String,
    val text: String,
    val isSelected: Boolean,
) {
}

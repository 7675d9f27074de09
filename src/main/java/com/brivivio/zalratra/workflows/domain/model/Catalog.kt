/*
 * Pairs catalog entries with a totalCount that nothing here ties to the size of data.
 */
package com.brivivio.zalratra.workflows.domain.model

data class Catalog(
    val totalCount: Int,
    val data: List<CatalogItem>,
) {
    data class CatalogItem(
        val id: Long,
        val designDescription: String,
        val designName: String,
        val categoryName: String,
    )
}

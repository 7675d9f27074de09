/*
 * Accumulates loaded pages of items along with their paging state. create starts an empty list at
 * page 0, and copyAndIncrement appends each later page.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

data class PaginatedItems<T>(
    val items: List<T>,
    val paginationInfo: PaginationInfo,
) {
    /**
     * Compares the loaded count with the reported total. For example, 20 items against a
     * totalCount of 45 gives true. A fresh instance has 0 of 0, so it gives false.
     */
    val hasMore = items.size < paginationInfo.totalCount

    companion object {
        fun <T> create(pageLimit: Int): PaginatedItems<T> {
            return PaginatedItems(emptyList(), PaginationInfo(pageLimit = pageLimit))
        }
    }
}

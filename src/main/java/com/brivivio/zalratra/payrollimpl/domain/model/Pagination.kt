/*
 * Holds page-based paging state and derives the item offset and whether more items remain.
 */
package com.brivivio.zalratra.payrollimpl.domain.model

data class Pagination(
    val page: Int = 0,
    val totalCount: Int = 0,
    val limit: Int = PAGE_LIMIT,
) {
    val paginationOffset = limit * page
    /**
     * Page 2 at limit 25 gives offset 50, and with totalCount 60 hasMore is true.
     */
    val hasMore = paginationOffset < totalCount

    companion object {
        private const val PAGE_LIMIT = 25
    }
}

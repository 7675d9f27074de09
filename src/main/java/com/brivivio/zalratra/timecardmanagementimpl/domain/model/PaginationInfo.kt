/*
 * Tracks the current page, the page size and the total count for paged loading.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model

data class PaginationInfo(
    val page: Int = 0,
    val pageLimit: Int,
    val totalCount: Int = 0,
) {
    /**
     * Offset of the next request. With pageLimit 20 and page 2 it is 40. copy recomputes it.
     */
    val paginationOffset = pageLimit * page
}

package com.brivivio.zalratra.coredomain.model

/**
 * @property limit how many items are shown per 1 page
 * @property offset how many items are available to be scrolled right now. Calculation: page x limit
 * @property totalCount total amount of items available
 */
data class Pagination(
    val page: Int = 0,
    val totalCount: Int = 0,
    val limit: Int = PAGE_LIMIT,
) {
    /**
     * Computed once per instance, e.g. page 2, limit 25 gives offset 50; with totalCount 60,
     * hasMore is true.
     */
    val offset: Int = limit * page

    /**
     * Used to calculate whether we want to enable scroll listener for "Load More" action
     */
    val hasMore = offset < totalCount

    private companion object {
        /**
         * Page size used whenever no limit is passed.
         */
        const val PAGE_LIMIT = 25
    }
}

/*
 * Appends one fetched page to a PaginatedItems, moves the page number on by one and replaces
 * totalCount with the latest value.
 */
@file:JvmName("PaginatedItemsKt")

package com.brivivio.zalratra.timecardmanagementimpl.domain.model

/**
 * Example: at page 0 with pageLimit 20, adding 20 items and a total of 45 gives page 1. The next
 * offset is then 20.
 */
fun <T> PaginatedItems<T>.copyAndIncrement(newItems: List<T>, totalCount: Int): PaginatedItems<T> {
    return copy(
        items = items + newItems,
        paginationInfo = paginationInfo.copy(page = paginationInfo.page + 1, totalCount = totalCount)
    )
}

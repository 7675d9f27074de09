/*
 * The outcome of loading one page of a list: either the items with a next-page flag, or the
 * failure.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.domain

sealed interface PageResult<out T> {

    data class Success<T>(
        val items: List<T>,
        val hasNextPage: Boolean
    ) : PageResult<T>

    data class Error<T>(
        val exception: Throwable
    ) : PageResult<T>
}

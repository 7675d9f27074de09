/*
 * Moves pagination to the following page, taking totalCount from the response's total-count
 * header, or 0 when that header is absent.
 */
package com.brivivio.zalratra.schedulingimpl.data.repository

import com.brivivio.zalratra.coredata.api.totalCountHeaderOrNull
import com.brivivio.zalratra.coredomain.model.Pagination
import retrofit2.Response

fun Pagination.next(response: Response<*>) = copy(
    page = page + 1,
    totalCount = response.totalCountHeaderOrNull ?: 0
)

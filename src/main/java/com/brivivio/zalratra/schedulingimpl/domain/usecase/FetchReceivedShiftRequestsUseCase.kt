/*
 * Loads one page of received shift requests, filtered only by the Pagination argument, and wraps
 * them in Paginated inside a Result.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.schedulingimpl.domain.model.Paginated
import com.brivivio.zalratra.schedulingimpl.domain.model.ShiftRequest

interface FetchReceivedShiftRequestsUseCase {
    suspend fun fetchReceivedShiftRequests(pagination: Pagination): Result<Paginated<List<ShiftRequest>>>
}

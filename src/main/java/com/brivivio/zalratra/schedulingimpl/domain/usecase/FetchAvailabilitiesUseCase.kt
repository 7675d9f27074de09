/*
 * Loads one page of availabilities, filtered by the historical flag, and returns the items wrapped
 * in Paginated inside a Result.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.schedulingimpl.domain.model.Paginated
import com.brivivio.zalratra.schedulingimpl.domain.model.availability.Availability

interface FetchAvailabilitiesUseCase {
    suspend fun fetchAvailabilities(
        historical: Boolean,
        pagination: Pagination
    ): Result<Paginated<List<Availability>>>
}

/*
 * Loads one page of coworker shifts for a single shift id, using the Pagination argument, and
 * wraps them in Paginated inside a Result.
 */
package com.brivivio.zalratra.schedulingimpl.domain.usecase

import com.brivivio.zalratra.coredomain.model.Pagination
import com.brivivio.zalratra.schedulingimpl.domain.model.Paginated
import com.brivivio.zalratra.schedulingimpl.domain.model.workingwith.CoworkerShift

interface FetchCoworkersForShiftUseCase {
    suspend fun fetchCoworkers(
        shiftId: String,
        pagination: Pagination
    ): Result<Paginated<List<CoworkerShift>>>
}

/*
 * A suspending lookup of one event's detail by id, with failure carried in a Result.
 */
package com.brivivio.zalratra.calendar.domain.usecase

import com.brivivio.zalratra.calendar.domain.model.EventDetail

interface FetchEventDetailUseCase {
    suspend fun fetchEventDetail(eventId: String): Result<EventDetail>
}

/*
 * A suspending contract to send an attendance response for an item, returning the updated event
 * detail or a failure in a Result.
 */
package com.brivivio.zalratra.calendar.domain.usecase

import com.brivivio.zalratra.calendar.domain.model.EventDetail

interface UpdateUserAttendanceUseCase {
    suspend fun updateAttendance(
        itemId: String,
        attendanceResponse: EventDetail.Attendee.Response,
    ): Result<EventDetail>
}

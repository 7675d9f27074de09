/*
 * Merges four use-case contracts into one internal repository type, so a single implementation
 * serves calendar data, event detail, attendance updates and overview state.
 */
package com.brivivio.zalratra.calendarimpl.domain.repository

import com.brivivio.zalratra.calendar.domain.usecase.FetchCalendarDataUseCase
import com.brivivio.zalratra.calendar.domain.usecase.FetchEventDetailUseCase
import com.brivivio.zalratra.calendar.domain.usecase.UpdateUserAttendanceUseCase
import com.brivivio.zalratra.calendarimpl.domain.usecase.GetCalendarOverviewUseCase

internal interface CalendarRepository :
    FetchCalendarDataUseCase,
    FetchEventDetailUseCase,
    UpdateUserAttendanceUseCase,
    GetCalendarOverviewUseCase

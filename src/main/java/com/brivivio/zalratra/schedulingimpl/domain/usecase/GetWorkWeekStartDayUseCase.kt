package com.brivivio.zalratra.schedulingimpl.domain.usecase

import java.time.DayOfWeek
import kotlinx.coroutines.flow.StateFlow

interface GetWorkWeekStartDayUseCase {
    /**
     * Null when the start day is not known. This uses java.time.DayOfWeek, while dates elsewhere
     * use kotlinx.datetime.
     */
    val workWeekStartDay: StateFlow<DayOfWeek?>
}

package com.brivivio.zalratra.schedulingimpl.domain.usecase

import java.time.DayOfWeek
import kotlinx.coroutines.flow.StateFlow

interface GetWorkWeekStartDayUseCase {
    /**
     * The default week start until the company features say otherwise. This uses
     * java.time.DayOfWeek, while dates elsewhere use kotlinx.datetime.
     */
    val workWeekStartDay: StateFlow<DayOfWeek>
}

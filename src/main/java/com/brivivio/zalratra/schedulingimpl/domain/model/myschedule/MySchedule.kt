/*
 * Wraps a list of shift items, visible only inside its module.
 */
package com.brivivio.zalratra.schedulingimpl.domain.model.myschedule

internal data class MySchedule(
    val items: List<MyScheduleShiftItem>
)

/*
 * Names which form time field is meant: the shift's or the lunch's start or end.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

internal enum class TimeType {
    StartTime,
    EndTime,
    StartLunchTime,
    EndLunchTime,
}

/*
 * Lists four submission variants, named by which time fields each one uses.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

enum class TimeCardSubmissionView {
    StartTimeDuration,
    StartTimeEndTime,
    StartTimeEndTimeLunch,
    DurationOnly
}

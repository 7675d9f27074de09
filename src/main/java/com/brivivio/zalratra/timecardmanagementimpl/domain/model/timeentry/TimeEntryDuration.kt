/*
 * Holds an employee's time entry as a LocalDateTime plus a required Duration, with no punch type,
 * along with optional notes and cost center ids.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateTimeParceler
import kotlin.time.Duration
import kotlinx.datetime.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * Parcelize writes relativeEntryTime through LocalDateTimeParceler, as in TimeEntry.
 */
@Parcelize
@TypeParceler<LocalDateTime, LocalDateTimeParceler>()
data class TimeEntryDuration(
    val id: String,
    val employeeId: String,
    val relativeEntryTime: LocalDateTime,
    val duration: Duration,
    val supervisorNote: String?,
    val employeeNote: String?,
    val costCenterIds: List<String>
) : Parcelable

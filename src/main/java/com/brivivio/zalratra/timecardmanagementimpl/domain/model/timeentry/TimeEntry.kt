/*
 * Holds one time entry for an employee: its id, a LocalDateTime, an optional PunchType, optional
 * supervisor and employee notes, and cost center ids. It is Parcelable, so it can be written to
 * and read from a Parcel.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry

import android.os.Parcelable
import com.brivivio.zalratra.corepresentation.navigation.LocalDateTimeParceler
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import kotlinx.datetime.LocalDateTime
import kotlinx.parcelize.Parcelize
import kotlinx.parcelize.TypeParceler

/**
 * Parcelize uses LocalDateTimeParceler to write and read the relativeEntryTime field.
 */
@Parcelize
@TypeParceler<LocalDateTime, LocalDateTimeParceler>()
data class TimeEntry(
    val id: String,
    val employeeId: String,
    val relativeEntryTime: LocalDateTime,
    val entryType: PunchType?,
    val supervisorNote: String?,
    val employeeNote: String?,
    val costCenterIds: List<String>
) : Parcelable

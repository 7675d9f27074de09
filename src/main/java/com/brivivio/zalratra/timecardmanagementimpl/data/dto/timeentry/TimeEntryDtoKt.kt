/*
 * Maps a domain time entry to its serializable form, with the company id supplied by the caller.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.timeentry

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.toDto
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
import kotlinx.datetime.toJavaLocalDateTime
import java.time.format.DateTimeFormatter

/**
 * The entry time is converted to java.time and formatted with ISO_DATE_TIME, so 8:30 prints as
 * T08:30:00 with no offset or zone; a null entry type stays null.
 */
internal fun TimeEntry.toDto(companyId: String) =
    TimeEntryDto(
        id = id,
        employeeId = employeeId,
        companyId = companyId,
        relativeEntryTime = relativeEntryTime.toJavaLocalDateTime()
            .format(DateTimeFormatter.ISO_DATE_TIME),
        entryType = entryType?.toDto(),
        supervisorNote = supervisorNote,
        employeeNote = employeeNote,
        costCenterIds = costCenterIds
    )

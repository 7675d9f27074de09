/*
 * Converts a work-shift segment from the API into up to two domain entries, one for the shift
 * start and one for its end. Each side is either a recorded time entry or a missed punch, and
 * toEntries picks one per side, parses its timestamp and builds the matching Entry type. Entries
 * whose time cannot be parsed are logged and left out, so one bad entry does not fail the whole
 * segment.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.parseMixedUTCToZonedDateTime
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.WorkShiftSegmentDto.EntryDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.WorkShiftSegmentDto.MissedPunchDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist.WorkShiftSegmentDto.TimeEntryDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.PunchTypeDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.Entry
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

internal fun WorkShiftSegmentDto.toEntries(): List<Entry> {
    // A recorded entry wins over a missed punch for the same side, so when both are present the
    // missed punch is ignored. Typing the local as EntryDto? lets the when below cover both
    // subtypes.
    val startEntry: EntryDto? = startEntry ?: startMissedPunch
    val endEntry: EntryDto? = endEntry ?: endMissedPunch

    // The order is start then end; for example, a segment with only a valid endEntry yields a
    // single Entry.Time.
    return listOfNotNull(startEntry, endEntry).mapNotNull { entry ->
        when (entry) {
            is TimeEntryDto -> {
                val time = entry.time.parseMixedUTCToZonedDateTime() ?: run {
                    Logger.error(
                        "WorkShiftSegmentDto#toEntries - time ${entry.time} cannot be parsed",
                        LogCategory.TimeCardManagement
                    )
                    // Drops only this entry from the list, so the other side is still converted.
                    return@mapNotNull null
                }

                // Null notes become empty strings and null cost center ids become an empty list,
                // while the cost center label stays nullable.
                Entry.Time(
                    id = entry.id,
                    punchType = entry.type.toDomain(),
                    time = time,
                    canEdit = entry.canEdit,
                    canDelete = entry.canDelete,
                    supervisorNote = entry.supervisorNote.orEmpty(),
                    employeeNote = entry.note.orEmpty(),
                    costCenterIds = entry.costCenterIds.orEmpty(),
                    costCentersLabel = entry.costCentersLabel,
                    canCreateCorrection = entry.canCreateCorrection
                )
            }

            is MissedPunchDto -> {
                val scheduledTime = entry.scheduledTime?.let { it.parseMixedUTCToZonedDateTime() }
                // A missing scheduled time and an unparseable one are treated alike: both are
                // logged and the missed punch is dropped.
                if (scheduledTime == null) {
                    Logger.error(
                        "WorkShiftSegmentDto#toEntries - scheduledTime ${entry.scheduledTime} cannot be parsed",
                        LogCategory.TimeCardManagement
                    )
                    return@mapNotNull null
                }

                val type = entry.type.toDomain()
                Entry.MissedPunch(
                    id = entry.id,
                    punchType = type,
                    time = scheduledTime,
                    canEdit = entry.canEdit,
                    canDelete = entry.canDelete,
                    canCreateCorrection = entry.canCreateCorrection,
                )
            }
        }
    }
}

@Serializable
internal data class WorkShiftSegmentDto(
    val startEntry: TimeEntryDto?,
    val endEntry: TimeEntryDto?,
    val startMissedPunch: MissedPunchDto?,
    val endMissedPunch: MissedPunchDto?
) {

    /**
     * Sealed so the when in toEntries can cover TimeEntryDto and MissedPunchDto without an else
     * branch.
     */
    sealed interface EntryDto

    @Serializable
    data class TimeEntryDto(
        val id: String,
        val type: PunchTypeDto,
        @SerialName("relativeEntryTime") val time: String,
        val supervisorNote: String?,
        val note: String?,
        val costCenterIds: List<String>?,
        val costCentersLabel: String?,
        val canEdit: Boolean,
        val canDelete: Boolean,
        val canCreateCorrection: Boolean
    ) : EntryDto

    @Serializable
    data class MissedPunchDto(
        val id: String,
        val type: PunchTypeDto,
        @SerialName("relativeScheduledTime") val scheduledTime: String?,
        val canEdit: Boolean,
        val canDelete: Boolean,
        val canCreateCorrection: Boolean
    ) : EntryDto
}

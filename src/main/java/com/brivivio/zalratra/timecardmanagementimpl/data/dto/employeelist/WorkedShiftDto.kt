package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.base.parseMixedUTCToZonedDateTime
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.DurationDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toDomain as toDurationDomain
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.Entry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.WorkedShift
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * canEdit and canDelete have no defaults, so decoding fails when either key is absent, while the
 * other fields become null when missing.
 */
@Serializable
internal data class WorkedShiftDto(
    val segments: List<WorkShiftSegmentDto>? = null,
    val duration: DurationDto? = null,
    val costCentersLabel: String? = null,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val workShiftComplete: WorkShiftCompleteDto? = null,
) {
    @Serializable
    data class WorkShiftCompleteDto(
        val timeEntryId: String? = null,
        val duration: DurationDto?,
        @SerialName("relativeStart") val relativeStartDateTime: String,
        val costCenterIds: List<String>? = null,
        @SerialName("timeEntriesToDelete") val timeEntryIdsToDelete: List<String>? = null,
    )
}

//<editor-fold desc="WorkedShift mapping">
internal fun WorkedShiftDto.toDomain(): WorkedShift {
    val entries = toEntries()
    // Only Time entries feed the completion fallbacks, while other Entry kinds stay in entries.
    // For example, [Time a, other, Time b] gives firstEntry a and delete ids [a, b].
    val definiteTimeEntries = entries.filterIsInstance<Entry.Time>()
    // This is null when there is no Time entry, so firstTimeEntryId and the fallback cost centers
    // can stay null or become empty.
    val firstEntry = definiteTimeEntries.firstOrNull()

    val dtoDuration = duration?.toDurationDomain()
    val costCenterLabel = costCentersLabel
    val canEdit = canEdit
    val canDelete = canDelete

    val workShiftCompleteDto = workShiftComplete

    // Fields the DTO omits fall back to the first Time entry or the shift's own duration, and
    // timeEntryIdsToDelete defaults to every Time entry id. An unparseable relativeStartDateTime
    // throws, failing the whole mapping.
    val workShiftComplete = workShiftCompleteDto?.let {
        WorkedShift.WorkShiftComplete(
            firstTimeEntryId = workShiftCompleteDto.timeEntryId ?: firstEntry?.id,
            duration = workShiftCompleteDto.duration?.toDurationDomain() ?: duration?.toDurationDomain(),
            relativeStartDateTime = workShiftCompleteDto.relativeStartDateTime.parseMixedUTCToZonedDateTime()
                ?: throw IllegalArgumentException("Invalid relativeStartDateTime format: ${workShiftCompleteDto.relativeStartDateTime}"),
            costCenterIds = workShiftCompleteDto.costCenterIds
                ?: firstEntry?.costCenterIds
                ?: emptyList(),
            timeEntryIdsToDelete = workShiftCompleteDto.timeEntryIdsToDelete
                ?: definiteTimeEntries.map { it.id },
        )
    }

    return WorkedShift(
        entries = entries,
        duration = dtoDuration,
        costCentersLabel = costCenterLabel,
        canEdit = canEdit,
        canDelete = canDelete,
        workShiftComplete = workShiftComplete
    )
}

/**
 * Entries keep segment order. distinct() keeps the first of equal entries, so one shared by two
 * segments appears once, and null segments give an empty list.
 */
internal fun WorkedShiftDto.toEntries(): List<Entry> {
    return segments
        ?.flatMap { segment -> segment.toEntries() }
        ?.distinct()
        ?: emptyList()
}
//</editor-fold>

package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.DurationDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if canEdit or canDelete is missing, since neither has a default; other fields
 * fall back to null.
 */
@Serializable
data class WorkedShiftDto(
    val segments: List<WorkShiftSegmentDto>? = null,
    val duration: DurationDto? = null,
    val costCentersLabel: String? = null,
    val canEdit: Boolean,
    val canDelete: Boolean,
    val workShiftComplete: WorkShiftCompleteDto? = null,
) {
    /**
     * The keys duration and relativeStart must be present, as they have no default; duration may
     * still be null.
     */
    @Serializable
    data class WorkShiftCompleteDto(
        val timeEntryId: String? = null,
        val duration: DurationDto?,
        @SerialName("relativeStart") val relativeStartDateTime: String,
        val costCenterIds: List<String>? = null,
        @SerialName("timeEntriesToDelete") val timeEntryIdsToDelete: List<String>? = null,
    )
}

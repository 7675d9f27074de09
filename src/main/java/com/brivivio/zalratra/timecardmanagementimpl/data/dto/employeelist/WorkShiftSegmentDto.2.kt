package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.PunchTypeDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class WorkShiftSegmentDto(
    val startEntry: TimeEntryDto?,
    val endEntry: TimeEntryDto?,
    val startMissedPunch: MissedPunchDto?,
    val endMissedPunch: MissedPunchDto?
) {

    sealed interface EntryDto

    /**
     * time is read from the JSON key "relativeEntryTime", so renaming the property leaves the wire
     * format unchanged.
     */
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

    /**
     * scheduledTime comes from "relativeScheduledTime" and may be null.
     */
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

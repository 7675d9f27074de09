package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.parseMixedUTCToZonedDateTime
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.DayOfWeekDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.LinkDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.PayPeriodSummaryDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.AdjustmentDto
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.adjustments.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.toTotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardWorkDay
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.WorkDayState
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.Entry
import kotlinx.datetime.LocalDate
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class TimeCardWorkDayDto(
    val dayOfWeek: DayOfWeekDto,
    val day: Int,
    @Serializable(with = WorkDayStateSerializer::class) val state: WorkDayStateDto?,
    val daySummary: PayPeriodSummaryDto,
    val date: LocalDate,
    val showDot: Boolean,
    val corrections: List<TimeCardCorrectionDto>?,
    val adjustments: List<AdjustmentDto>?,
    val workedShifts: List<WorkedShiftDto>?,
    val payTypeTransactions: List<PayTypeTransactionDto>?,
    val approvals: TimeCardApprovalsDto,
    @SerialName("settings") val permissions: TimeCardSettingsPermissionsDto
)

/**
 * Returns null only when the state is missing or maps to nothing; the other parts fall back to
 * empty lists. The same links list goes to both approval conversions, and a null links value
 * counts as an empty list.
 */
internal fun TimeCardWorkDayDto.toDomain(
    links: List<LinkDto>?
): TimeCardWorkDay? {
    val dayOfWeek = this.dayOfWeek.toDomain()
    val state = this.state?.toDomain() ?: run {
        Logger.error(
            "TimeCardWorkDayDto#toDomain - cannot parse state ${this.state}",
            LogCategory.TimeCardManagement
        )

        return null
    }
    val totals = this.daySummary.toTotalsSummary()
    /**
     * mapNotNull drops each correction that maps to null. For example, if there are three
     * corrections and one has an unparseable punch time, two are kept.
     */
    val corrections = this.corrections?.mapNotNull { cor ->
        cor.toDomain()
    }.orEmpty()
    val adjustments = this.adjustments?.toDomain().orEmpty()
    val payTypeTransactions = this.payTypeTransactions?.map { ptt ->
        ptt.toDomain()
    }.orEmpty()
    val shifts = this.workedShifts?.map { shift -> shift.toDomain() }.orEmpty()

    return TimeCardWorkDay(
        dayOfWeek = dayOfWeek,
        day = this.day,
        state = state,
        summary = totals,
        date = this.date,
        isDotVisible = this.showDot,
        corrections = corrections,
        adjustments = adjustments,
        payTypeTransactions = payTypeTransactions,
        workedShifts = shifts,
        approvalActionState = this.approvals.approvalActionState.toDomain(),
        timeEntryApproval = this.approvals.toTimeEntriesApprovals(links.orEmpty()),
        adjustmentApproval = this.approvals.toAdjustmentApprovals(links.orEmpty()),
        permissions = this.permissions.toDomain(),
    )
}

/**
 * Maps each known state one to one. Unknown gives null, which makes the work day mapping log the
 * state and discard the day.
 */
internal fun WorkDayStateDto.toDomain(): WorkDayState? {
    return when (this) {
        WorkDayStateDto.Approved -> {
            WorkDayState.Approved
        }
        WorkDayStateDto.Empty -> {
            WorkDayState.Empty
        }
        WorkDayStateDto.Correction -> {
            WorkDayState.Correction
        }
        WorkDayStateDto.Error -> {
            WorkDayState.Error
        }
        WorkDayStateDto.PendingApproval -> {
            WorkDayState.PendingApproval
        }
        WorkDayStateDto.PayType -> {
            WorkDayState.PayType
        }
        WorkDayStateDto.Unknown -> null
    }
}

/**
 * Returns null if the request date, type, punch time or sort time cannot be parsed. The
 * original-entry fields are optional.
 */
internal fun TimeCardCorrectionDto.toDomain(): Entry.Correction? {
    val correctionRequestDate = this.requestDate.parseMixedUTCToZonedDateTime() ?: return null

    val type = this.type.toDomain() ?: return null

    val punchTime = this.punchTime.parseMixedUTCToZonedDateTime() ?: return null

    val costCenters = costCenters?.map { center -> center.toDomain() }.orEmpty()
    // The old cost centers come from timeEntryOriginals. They are empty when the originals or
    // their cost centers are absent.
    val costCentersOld = timeEntryOriginals?.costCenters?.map { it.toDomain() }.orEmpty()
    // This local holds the original entry's type and feeds entryPunchType. The current type comes
    // from this.punchType.
    val punchType = timeEntryOriginals?.entryType?.toDomain()
    // Unlike the required times, an original entry time that is missing or fails to parse leaves
    // entryTime null and does not reject the correction.
    val punchTimeOld = timeEntryOriginals?.relativeEntryTime?.let {
        it.parseMixedUTCToZonedDateTime()
    }

    // The sort time is required. It is parsed after the optional fields, but a failure here still
    // returns null.
    val sortDateTime = this.sortDateTime.parseMixedUTCToZonedDateTime() ?: return null

    return Entry.Correction(
        id = this.id,
        punchType = this.punchType.toDomain(),
        time = punchTime,
        sortTime = sortDateTime,
        canEdit = this.canEdit,
        correctionType = type,
        costCenters = costCenters,
        oldCostCenters = costCentersOld,
        requestComment = this.requestComment,
        timeEntryGuid = this.timeEntryGuid,
        missedPunchGuid = this.missedPunchGuid,
        requestDate = correctionRequestDate,
        entryTime = punchTimeOld,
        entryPunchType = punchType,
        oldEmployeeNote = timeEntryOriginals?.employeeNote,
        employeeNote = this.employeeNote
    )
}

package com.brivivio.zalratra.timecardmanagementimpl.data.utils

import com.brivivio.zalratra.base.extensions.toLocalDate
import com.brivivio.zalratra.base.extensions.toLocalDateTime
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.EntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.PayTypeEntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.TimeEntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
import kotlin.time.Duration.Companion.seconds
import kotlinx.datetime.Instant

// Builds placeholder entries and altered strings so the patch-diff generator reports differences that
// would not otherwise exist.
internal object EntryEditDiffFaker {
    /**
     * Only the note named by the variant carries the value. The other note is set to "", so a diff
     * against a real entry always differs in that field.
     */
    internal fun TimeEntryEditData.createTimeEntry() =
        when (this) {
            is EntryEditData.EmployeeNote ->
                createTimeEntry(
                    id = id,
                    supervisorNote = "",
                    employeeNote = value,
                )
            is EntryEditData.SupervisorNote ->
                createTimeEntry(
                    id = id,
                    supervisorNote = value,
                    employeeNote = "",
                )
        }

    /**
     * Same split as createTimeEntry. employeeId is kept from the edit data, so the placeholder
     * stays tied to the same employee.
     */
    internal fun PayTypeEntryEditData.createPayTypeEntry() =
        when (this) {
            is EntryEditData.EmployeeNote ->
                createPayTypeEntry(
                    employeeId = employeeId,
                    id = id,
                    supervisorNote = "",
                    employeeNote = value,
                )
            is EntryEditData.SupervisorNote ->
                createPayTypeEntry(
                    employeeId = employeeId,
                    id = id,
                    supervisorNote = value,
                    employeeNote = "",
                )
        }

    /**
     * Every field other than id and the notes is a fixed placeholder: empty employeeId,
     * DISTANT_PAST entry time, no entry type and no cost centers. Two placeholders with the same id
     * therefore differ only in their notes.
     */
    internal fun createTimeEntry(
        id: String,
        supervisorNote: String,
        employeeNote: String,
    ) = TimeEntry(
        id = id,
        employeeId = "",
        relativeEntryTime = Instant.DISTANT_PAST.toLocalDateTime(),
        entryType = null,
        supervisorNote = supervisorNote,
        employeeNote = employeeNote,
        costCenterIds = listOf(),
    )

    /**
     * Placeholders follow the same pattern. The duration is built from Double.MIN_VALUE, the
     * smallest positive Double, and the pay type has empty id and description.
     */
    internal fun createPayTypeEntry(
        id: String,
        employeeId: String,
        supervisorNote: String,
        employeeNote: String,
    ) = PayTypeEntry(
        id = id,
        employeeId = employeeId,
        companyId = "",
        relativeDate = Instant.DISTANT_PAST.toLocalDate(),
        duration = Double.MIN_VALUE.seconds,
        supervisorNote = supervisorNote,
        employeeNote = employeeNote,
        costCenterIds = listOf(),
        payLevel = PayLevelType.Calculated,
        applyToOvertime = false,
        payType = PayType(payTypeId = "", description = "", payLevel = null, appliesTowardsOvertime = null),
    )

    // We make the value different ALWAYS to force a change in that value when passed into the patch-diff generator.
    internal fun String.createDifferentStringToFakeDiff() = this + "DUMMY_DIFF_STRING"
}

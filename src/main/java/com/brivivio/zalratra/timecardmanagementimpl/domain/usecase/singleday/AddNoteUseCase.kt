/*
 * Saves a note on one time card entry by turning NoteUpdateData into an employee or supervisor
 * note and passing it to the repository edit method for the entry type. Time and Event entries get
 * an employee note in the my-time-card view and a supervisor note otherwise. Adjustment entries
 * always get a supervisor note. Repository failures are rewrapped with mapToDomainError.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday

import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.AdjustmentEntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.EntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.NoteEntryType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.NoteUpdateData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.PayTypeEntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.TimeEntryEditData
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardFormRepository

internal class AddNoteUseCase(
    private val timeCardFormRepository: TimeCardFormRepository,
) {
    suspend operator fun invoke(
        data: NoteUpdateData,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
        payPeriodId: PayPeriodId,
    ): Result<Unit> {
        // On success the repository Result is returned as it is. On failure, the non-local return
        // inside onFailure exits invoke with a new failure that holds the mapped domain error.
        return when (data.entryType) {
            NoteEntryType.Time -> {
                // The if yields the common supertype of the two note classes, so the value is cast
                // to the type that editTimeEntry takes.
                val timeEntryEditData = if (isMyTimeCardView) {
                    toEmployeeNote(data)
                } else {
                    toSupervisorNote(data)
                }

                // Only the company ID is passed here, so the employee is identified through
                // employeeId inside the note data.
                timeCardFormRepository.editTimeEntry(
                    companyId = employeeAndCompanyId.companyId,
                    entryEditData = timeEntryEditData as TimeEntryEditData,
                    isMyTimeCardView = isMyTimeCardView,
                )
            }
            NoteEntryType.Event -> {
                val payTypeEditData = if (isMyTimeCardView) {
                    toEmployeeNote(data)
                } else {
                    toSupervisorNote(data)
                }

                // Pay type edits also need the full employee and company IDs and the pay period.
                timeCardFormRepository.editPayTypeEntry(
                    employeeAndCompanyId = employeeAndCompanyId,
                    entryEditData = payTypeEditData as PayTypeEntryEditData,
                    isMyTimeCardView = isMyTimeCardView,
                    payPeriodId = payPeriodId,
                )
            }
            NoteEntryType.Adjustment -> {
                val adjustmentEditData = toSupervisorNote(data)

                timeCardFormRepository.editAdjustment(
                    entryEditData = adjustmentEditData as AdjustmentEntryEditData,
                    employeeAndCompanyId = employeeAndCompanyId,
                    isMyTimeCardView = isMyTimeCardView,
                )
            }
        }.onFailure { error ->
            return Result.failure(error.mapToDomainError())
        }
    }

    /**
     * Copies id, note text and employeeId as they are; the two helpers differ only in the note
     * class they build.
     */
    private fun toEmployeeNote(
        data: NoteUpdateData,
    ) = EntryEditData.EmployeeNote(
        id = data.id,
        value = data.note,
        employeeId = data.employeeId
    )

    private fun toSupervisorNote(
        data: NoteUpdateData,
    ) = EntryEditData.SupervisorNote(
        id = data.id,
        value = data.note,
        employeeId = data.employeeId
    )
}

/*
 * Clears a note by sending NoteDeleteData through AddNoteUseCase. It therefore takes the same
 * entry-type dispatch, the same employee-or-supervisor choice by view, and the same error mapping
 * as saving a note, and it returns that call's Result.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.NoteDeleteData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.NoteUpdateData

internal class DeleteNoteUseCase(
    private val addNoteUseCase: AddNoteUseCase,
) {
    // A note is deleted by saving an empty one in its place.
    suspend operator fun invoke(
        data: NoteDeleteData,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
        payPeriodId: PayPeriodId,
    ) = addNoteUseCase(
        data = toNoteUpdateData(data),
        employeeAndCompanyId = employeeAndCompanyId,
        isMyTimeCardView = isMyTimeCardView,
        payPeriodId = payPeriodId,
    )

    /**
     * Copies id, employeeId and entryType unchanged, so the save reaches the same entry and
     * repository method the note was on. The note text is the only field set here.
     */
    private fun toNoteUpdateData(
        data: NoteDeleteData,
    ) = NoteUpdateData(
        id = data.id,
        employeeId = data.employeeId,
        note = "",
        entryType = data.entryType
    )
}

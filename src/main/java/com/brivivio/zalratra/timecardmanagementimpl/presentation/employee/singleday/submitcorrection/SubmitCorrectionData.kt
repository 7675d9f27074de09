/*
 * Holds the parcelable state for submitting a correction on one day's entry: its note limits,
 * whether a note is required, the note text and whether saving succeeded.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection

import android.os.Parcelable

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import kotlinx.parcelize.Parcelize

@Parcelize
data class SubmitCorrectionData(
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val noteMaxLength: Int,
    val isNoteRequired: Boolean,
    val note: String,
    val isSuccessfullySaved: Boolean,
    val entryId: String
) : Parcelable

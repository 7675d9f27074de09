/*
 * Holds the values passed in navigation to the correction-details view of a single day. These are
 * who the correction is for, the requested punch change with its times and cost centers, and the
 * flags and limits that govern editing and notes. The nested cost center type is Parcelable, so
 * its lists can be written into a Parcel.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correctiondetails

import android.os.Parcelable
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import kotlinx.parcelize.Parcelize
import java.time.ZonedDateTime

/**
 * The entry-prefixed fields parallel punchType, eventTime and costCenters. The fields
 * entryPunchType, eventTime, entryTime, employeeNote and oldEmployeeNote are nullable, so readers
 * must handle their absence.
 */
data class CorrectionDetailsNavArgs(
    val employeeAndCompanyId: EmployeeAndCompanyId,
    val correctionId: String,
    val employeeName: String,
    val requestComment: String,
    val correctionType: CorrectionType,
    val punchType: PunchType,
    val entryPunchType: PunchType?,
    val eventTime: ZonedDateTime?,
    val entryTime: ZonedDateTime?,
    val costCenters: ArrayList<CorrectionDetailCostCenter>,
    val canEditCorrection: Boolean,
    val entryCostCenters: ArrayList<CorrectionDetailCostCenter>,
    val isPayrollLocked: Boolean,
    val noteMaxLength: Int,
    val isNoteRequired: Boolean,
    val employeeNote: String?,
    val oldEmployeeNote: String?,
    val isEmployeeView: Boolean,
) {
    /**
     * Marked Parcelize so the compiler generates the Parcel writing and reading for these four
     * fields, which lets the ArrayList fields above be parcelled.
     */
    @Parcelize
    data class CorrectionDetailCostCenter(
        val code: String,
        val name: String,
        val description: String,
        val level: Int,
    ) : Parcelable
}

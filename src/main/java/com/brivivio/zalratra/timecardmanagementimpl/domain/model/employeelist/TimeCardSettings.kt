/*
 * Holds one immutable set of time card rules: which punch types may be entered, whether a note is
 * needed and how long it may be for each entry kind, the nested permission flags, and the
 * acknowledgement, transfer and payroll-lockout settings.
 */
package com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.punch.PunchType
import kotlinx.datetime.LocalTime

/**
 * Only the correction-reason length limit and the default clock-in time are nullable, so every
 * other field must be supplied on construction.
 */
data class TimeCardSettings(
    val allowedTimeEntryTypes: List<PunchType>,
    val timeEntryNoteRequired: Boolean,
    val maxTimeEntryNoteLength: Int,
    val correctionsNoteRequired: Boolean,
    val maxCorrectionsNoteLength: Int,
    val payTypesNoteRequired: Boolean,
    val maxPayTypesNoteLength: Int,
    val adjustmentsNoteRequired: Boolean,
    val maxAdjustmentsNoteLength: Int,
    val permissions: TimeCardSettingsPermissions,
    val timesheetAcknowledgementRequired: Boolean,
    val timesheetAcknowledgementText: String,
    val allowTransfers: Boolean,
    val canEditInPayrollLockout: Boolean,
    val correctionsRequestReasonRequired: Boolean,
    val maxCorrectionsRequestReasonLength: Int?,
    val timeSheetDefaultClockIn: LocalTime?
)

/*
 * Carries time card settings read from serialized data: allowed punch types, note requirements
 * with length limits, a permissions object, acknowledgement texts, and transfer, payroll-lockout
 * and clock-in options, with no logic of its own.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.PunchTypeDto
import kotlinx.serialization.Serializable

/**
 * The generated serializer treats every property as required because none has a default value;
 * with default Json settings, nullable fields accept null but must still be present.
 */
@Serializable
internal data class TimeCardSettingsDto(
    val allowedTimeEntryTypes: List<PunchTypeDto>,
    val timeEntryNoteRequired: Boolean,
    val maxTimeEntryNoteLength: Int,
    val correctionsNoteRequired: Boolean,
    val maxCorrectionsNoteLength: Int,
    val payTypesNoteRequired: Boolean,
    val maxPayTypesNoteLength: Int,
    val adjustmentsNoteRequired: Boolean,
    val maxAdjustmentsNoteLength: Int,
    val permissions: TimeCardSettingsPermissionsDto,
    val timesheetAcknowledgementRequired: Boolean,
    val timesheetAcknowledgementText: String?,
    val acknowledgementPremiumMealRequired: Boolean?,
    val acknowledgementPremiumMealText: String?,
    val allowTransfers: Boolean,
    val canEditInPayrollLockout: Boolean,
    val correctionsRequestReasonRequired: Boolean?,
    val maxCorrectionsRequestReasonLength: Int?,
    val timeSheetDefaultClockIn: String?
)

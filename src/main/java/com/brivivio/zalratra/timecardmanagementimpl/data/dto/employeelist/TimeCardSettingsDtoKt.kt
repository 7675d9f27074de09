/*
 * Converts a TimeCardSettingsDto into TimeCardSettings, mostly copying fields, deduplicating
 * mapped entry types, defaulting a missing corrections-reason flag to false and joining two
 * acknowledgement texts.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.dto.employeelist

import com.brivivio.zalratra.base.extensions.isNotNullOrBlank
import com.brivivio.zalratra.base.extensions.parseOrNull
import com.brivivio.zalratra.timecardmanagementimpl.data.dto.punch.toDomain
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.TimeCardSettings
import kotlinx.datetime.LocalTime

internal fun TimeCardSettingsDto.toDomain(): TimeCardSettings =
    TimeCardSettings(
        allowedTimeEntryTypes = allowedTimeEntryTypes.map { it.toDomain() }.distinct(),
        timeEntryNoteRequired = timeEntryNoteRequired,
        maxTimeEntryNoteLength = maxTimeEntryNoteLength,
        correctionsNoteRequired = correctionsNoteRequired,
        maxCorrectionsNoteLength = maxCorrectionsNoteLength,
        payTypesNoteRequired = payTypesNoteRequired,
        maxPayTypesNoteLength = maxPayTypesNoteLength,
        adjustmentsNoteRequired = adjustmentsNoteRequired,
        maxAdjustmentsNoteLength = maxAdjustmentsNoteLength,
        permissions = permissions.toDomain(),
        timesheetAcknowledgementRequired = timesheetAcknowledgementRequired,
        timesheetAcknowledgementText = buildString {
            // A null base text contributes nothing, so the result is an empty string when neither
            // text applies.
            append(timesheetAcknowledgementText.orEmpty())
            // The premium-meal text is added only when its flag is exactly true; a null or false
            // flag, or a blank text, leaves it out.
            if (acknowledgementPremiumMealRequired == true && acknowledgementPremiumMealText.isNotNullOrBlank()) {
                if (isNotEmpty()) {
                    // The blank-line separator goes in only if text precedes it: base "A" with
                    // meal text "B" gives "A\n\nB", while a null base gives just "B".
                    append("\n\n")
                }
                append(acknowledgementPremiumMealText)
            }
        },
        allowTransfers = allowTransfers,
        canEditInPayrollLockout = canEditInPayrollLockout,
        correctionsRequestReasonRequired = correctionsRequestReasonRequired ?: false,
        maxCorrectionsRequestReasonLength = maxCorrectionsRequestReasonLength,
        timeSheetDefaultClockIn = timeSheetDefaultClockIn?.let { LocalTime.parseOrNull(it) }
    )

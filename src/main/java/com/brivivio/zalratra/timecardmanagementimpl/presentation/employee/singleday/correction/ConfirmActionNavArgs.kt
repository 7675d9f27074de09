/*
 * Bundles the navigation inputs for confirming a correction action: company and correction ids,
 * the starting note, the resolve action, and the note's length limit and required flag.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction

internal data class ConfirmActionNavArgs(
    val companyId: String,
    val correctionId: String,
    val note: String,
    val quickAction: EntryQuickAction.ResolveAction,
    val noteMaxLength: Int,
    val isNoteRequired: Boolean,
)

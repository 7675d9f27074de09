/*
 * Supplies a localized label for an event subtype by mapping each subtype to its string resource
 * through Compose's stringResource, so the text follows the current configuration.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventSubtype

/**
 * The getter is composable, so it can only be read during composition, and its result is nullable.
 */
@get:Composable
val EventSubtype?.translate: String?
    get() = when (this) {
        // A null subtype yields null rather than a fallback label, so callers must handle a
        // missing label themselves.
        null -> null
        EventSubtype.EmployeeContribution -> stringResource(R.string.vestwell_event_subtype_contribution_employee)
        EventSubtype.EmployerContribution -> stringResource(R.string.vestwell_event_subtype_contribution_employer)
        EventSubtype.RolloverContribution -> stringResource(R.string.vestwell_event_subtype_contribution_rollover)
        EventSubtype.OtherContribution -> stringResource(R.string.vestwell_event_subtype_contribution_other)
        EventSubtype.IncomeGainLoss -> stringResource(R.string.vestwell_event_subtype_income_gainloss)
        EventSubtype.IncomeDividend -> stringResource(R.string.vestwell_event_subtype_income_dividend)
        EventSubtype.IncomeInterest -> stringResource(R.string.vestwell_event_subtype_income_interest)
    }

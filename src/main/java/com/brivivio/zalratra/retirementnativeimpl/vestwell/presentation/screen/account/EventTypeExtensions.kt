/*
 * Maps an event type to a localized label by choosing a string resource and resolving it with
 * stringResource during composition, so the result is never null.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.account

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.EventType

@get:Composable
val EventType?.translate: String
    get() = stringResource(
        when (this) {
            EventType.Contribution -> R.string.vestwell_event_type_contribution
            EventType.Transfer -> R.string.vestwell_event_type_transfer
            EventType.Loan -> R.string.vestwell_event_type_loan
            EventType.Fee -> R.string.vestwell_event_type_fee
            EventType.Income -> R.string.vestwell_event_type_income
            EventType.Withdrawal -> R.string.vestwell_event_type_withdrawal
            EventType.Other -> R.string.vestwell_event_type_other
            // A null type falls back to the same label as EventType.Other, unlike the subtype
            // mapping, which returns null for a missing value.
            null -> R.string.vestwell_event_type_other
        }
    )

/*
 * Maps a possibly null contribution type to its localized label. The getter is composable because
 * stringResource reads resources through the composition.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.contributions

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.retirementnative.R
import com.brivivio.zalratra.retirementnativeimpl.vestwell.domain.model.ContributionType

@get:Composable
internal val ContributionType?.translate: String
    get() = stringResource(
        id = when (this) {
            ContributionType.Employee -> R.string.vestwell_contribution_type_employee
            ContributionType.Employer -> R.string.vestwell_contribution_type_employer
            ContributionType.Rollover -> R.string.vestwell_contribution_type_rollover
            // A null type falls back to the same label as Other, so a missing type still shows
            // text.
            ContributionType.Other, null -> R.string.vestwell_contribution_type_other
        }
    )

/*
 * A fixed analytics string key for each status filter option; the exhaustive when forces a key for
 * any new status.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption

val FilterOption.Status.analyticsKey: String
    get() = when (this) {
        FilterOption.Status.Approved -> "approved"
        FilterOption.Status.Corrections -> "corrections"
        FilterOption.Status.Errors -> "errors"
        FilterOption.Status.RequiresApproval -> "requiresApproval"
    }

/*
 * Maps each FilterOption.Status case to its query string; the when has no else branch, so an
 * unmapped new status fails to compile.
 */
package com.brivivio.zalratra.timecardmanagementimpl.data.extensions

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.filter.FilterOption

internal val FilterOption.Status.queryValue: String
    get() = when (this) {
        FilterOption.Status.Approved -> "approved"
        FilterOption.Status.Corrections -> "corrections"
        FilterOption.Status.Errors -> "errors"
        FilterOption.Status.RequiresApproval -> "requiresApproval"
    }

/*
 * Closed set of paging states, where only Error carries data: a UiText describing the failure.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.model.pagination

import com.brivivio.zalratra.designsystem.utils.UiText

internal sealed interface Pagination {
    data object None : Pagination
    data object Idle : Pagination
    data object Loading : Pagination
    data class Error(val error: UiText) : Pagination
}

/*
 * Common contract for a filter option: a display title and an optional description.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import com.brivivio.zalratra.designsystem.utils.UiText

sealed interface FilterOptionUiModel {
    val title: UiText
    val description: UiText?
}

/*
 * Defines the four status options as singletons, each with a fixed localized title taken from
 * string resources.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import androidx.compose.runtime.Immutable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R

@Immutable
sealed class StatusFilterOptionUiModel(override val title: UiText) : FilterOptionUiModel {
    /**
     * The setter is private and nothing in this class assigns the field, so the description stays
     * null for every option, and final keeps subclasses from overriding it.
     */
    final override var description: UiText? = null
        private set

    data object RequiresApproval :
        StatusFilterOptionUiModel(UiText.StringResource(R.string.tcm_filter_status_option_requires_approval))

    data object Errors :
        StatusFilterOptionUiModel(UiText.StringResource(R.string.tcm_filter_status_option_errors))

    data object Approved :
        StatusFilterOptionUiModel(UiText.StringResource(R.string.tcm_filter_status_option_approved))

    data object Corrections :
        StatusFilterOptionUiModel(UiText.StringResource(R.string.tcm_filter_status_option_corrections))
}

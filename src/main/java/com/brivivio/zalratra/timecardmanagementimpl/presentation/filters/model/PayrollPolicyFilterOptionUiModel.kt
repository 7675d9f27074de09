/*
 * Holds one payroll policy choice, showing its name as the title with no description.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import com.brivivio.zalratra.designsystem.utils.UiText

data class PayrollPolicyFilterOptionUiModel(
    val name: String,
    val id: String,
) : FilterOptionUiModel {
    override val title: UiText = UiText.DynamicString(name)
    override val description: UiText? = null
}

/*
 * Immutable single-select state for the employee filter; each change returns a copy, so callers
 * must keep the returned instance rather than the old one.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import com.brivivio.zalratra.designsystem.utils.UiText
import kotlinx.collections.immutable.ImmutableList

data class EmployeeFilterModelUi(
    override val options: ImmutableList<EmployeeFilterOptionUiModel>,
    override val headerText: UiText,
    override val headerSubtitle: UiText?,
    override val default: EmployeeFilterOptionUiModel,
    override val selected: EmployeeFilterOptionUiModel,
    override val isEnabled: Boolean,
) : FilterModelUi.SingleSelectPickerUiModel<EmployeeFilterOptionUiModel>() {

    /**
     * Copies the stored default into selected, after which the inherited isDefaultSelected returns
     * true.
     */
    override fun setDefaultValue(): EmployeeFilterModelUi = copy(selected = default)

    override fun setSelectedValue(option: EmployeeFilterOptionUiModel): FilterModelUi<EmployeeFilterOptionUiModel> =
        copy(selected = option)
}

/*
 * Keeps the status filter's picker state (options, header, default set and current selection) as
 * an immutable value. Nothing is changed in place: resetting or selecting returns a copy that
 * holds the new selection.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import androidx.compose.runtime.Immutable
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

@Immutable
data class StatusFilterModelUi(
    override val options: ImmutableList<StatusFilterOptionUiModel>,
    override val headerText: UiText,
    override val default: ImmutableList<StatusFilterOptionUiModel>,
    override val selected: ImmutableList<StatusFilterOptionUiModel>,
) : FilterModelUi.MultiSelectPickerUiModel<StatusFilterOptionUiModel>() {
    /**
     * Computed once per instance from its own selection, so each copy gets a fresh count; with
     * three options selected the resource is formatted with 3.
     */
    override val headerSubtitle: UiText =
        UiText.StringResource(R.string.tcm_filter_selected_values, selected.size)
    override val isEnabled: Boolean = true
    override fun setDefaultValue(): FilterModelUi<StatusFilterOptionUiModel> = copy(selected = default)
    override fun selectOptions(selected: List<StatusFilterOptionUiModel>): StatusFilterModelUi =
        copy(selected = selected.toImmutableList())
}

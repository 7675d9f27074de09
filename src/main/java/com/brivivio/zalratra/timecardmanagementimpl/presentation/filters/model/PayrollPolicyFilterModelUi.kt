/*
 * Models the payroll policy filter for a multi-select picker in three states: loaded with data,
 * loading, or failed with a message. The base class supplies empty lists, a fixed header and an
 * enabled flag, so only Loaded carries real default, selected and options values. Selection
 * changes go through updateIfLoaded, which returns a new Loaded copy and leaves the other states
 * as they are.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.model

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

sealed class PayrollPolicyFilterModelUi : FilterModelUi.MultiSelectPickerUiModel<PayrollPolicyFilterOptionUiModel>() {
    override val default: ImmutableList<PayrollPolicyFilterOptionUiModel> = persistentListOf()
    override val selected: ImmutableList<PayrollPolicyFilterOptionUiModel> = persistentListOf()
    override val options: ImmutableList<PayrollPolicyFilterOptionUiModel> = persistentListOf()
    override val headerText: UiText = UiText.StringResource(R.string.tcm_filter_payroll_policy_header)
    override val isEnabled: Boolean = true

    data class Loaded(
        override val default: ImmutableList<PayrollPolicyFilterOptionUiModel>,
        override val selected: ImmutableList<PayrollPolicyFilterOptionUiModel>,
        override val options: ImmutableList<PayrollPolicyFilterOptionUiModel>,
    ) : PayrollPolicyFilterModelUi()

    data object Loading : PayrollPolicyFilterModelUi()
    data class Error(
        val message: UiText = UiText.StringResource(R.string.tcm_filter_payroll_policy_loading_failure)
    ) : PayrollPolicyFilterModelUi()

    /**
     * Resets the selection to the default list; for example, default [A] with selected [A, B]
     * gives selected [A].
     */
    override fun setDefaultValue(): PayrollPolicyFilterModelUi = updateIfLoaded { loadedBlock ->
        loadedBlock.copy(selected = default)
    }

    /**
     * Replaces the whole selection with the given list, copied into an immutable list.
     */
    override fun selectOptions(selected: List<PayrollPolicyFilterOptionUiModel>): PayrollPolicyFilterModelUi =
        updateIfLoaded { loadedModel ->
            loadedModel.copy(selected = selected.toImmutableList())
        }

    // Only a loaded state is updated; loading and error states are returned unchanged.
    fun PayrollPolicyFilterModelUi.updateIfLoaded(
        updateBlock: (Loaded) -> PayrollPolicyFilterModelUi
    ): PayrollPolicyFilterModelUi =
        when (this) {
            is Loading, is Error -> this
            is Loaded -> updateBlock(this)
        }

    /**
     * Only Loaded gets a subtitle, formatted with the selected count, such as 2 when two policies
     * are chosen.
     */
    override val headerSubtitle: UiText?
        get() = when (this) {
            is Loading, is Error -> null
            is Loaded -> UiText.StringResource(R.string.tcm_filter_selected_values, selected.size)
        }
}

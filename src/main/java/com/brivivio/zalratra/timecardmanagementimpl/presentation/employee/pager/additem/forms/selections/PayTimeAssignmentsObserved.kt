/*
 * Converts an observed list of pay types into event type options and writes the result straight
 * into the view model's mutable state. The whole list replaces the options each time; there is no
 * paging.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections

import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeOptionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection

import kotlinx.collections.immutable.toImmutableList

/** Maps the observed pay types to event type options, defaulting the selection to the first one. */
internal class PayTimeAssignmentsObserved(
    private val viewModel: TypeSelectionViewModel,
    private val typeSelection: TypeSelection.Event.Type,
) {
    operator fun invoke(list: List<PayType>?) {
        // A null list and an empty list both lead to the Empty state.
        if (!list.isNullOrEmpty()) {
            // A preset selection wins. Otherwise the first pay type is chosen, so [A, B] with
            // nothing preset selects A. The preset value is not checked against the list.
            val selected = typeSelection.selected ?: list.first()
            viewModel._uiState.value = TypeSelectionViewModel.UiState.Loaded.Event.Type(
                selectedType = TypeOptionUiModel.Event.Type(selected),
                items = list.map { TypeOptionUiModel.Event.Type(it) }.toImmutableList(),
            )
        } else {
            viewModel._uiState.value = TypeSelectionViewModel.UiState.Empty
        }
    }
}

/*
 * Builds a fixed pay type entry form state for previews, using the FormUiState factories with
 * every input empty or at its default. The object is excluded from Kover coverage.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.event

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.PayLevelType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState

@IgnoreByKover
internal object PreviewData {
    /**
     * Arguments are passed by position in PayTypeEntryUiState's constructor order: empty date,
     * empty but enabled cost centers, note (2000 max length), no pay type, duration, or pay level,
     * apply-to-overtime on, then isMyTimeCardView, no acknowledgement required, and empty
     * acknowledgement text.
     */
    fun getDummyForm(isMyTimeCardView: Boolean = false): FormUiState.PayTypeEntryUiState =
        FormUiState.PayTypeEntryUiState(
            FormUiState.createField(date = null),
            FormUiState.createField(SelectedCostCenterAssignments(emptyList(), ""), true),
            FormUiState.createNoteField(
                "",
                false,
                2000,
                isMyTimeCardView,
            ),
            FormUiState.createField(null as PayType?),
            FormUiState.createDurationField(null),
            FormUiState.createField(null as PayLevelType?),
            FormUiState.createApplyToOvertimeField(true),
            isMyTimeCardView,
            false,
            "",
        )
}

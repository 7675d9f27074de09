package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.AdjustmentSubmitData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardFormRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.SubmitRateAdjustmentUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import kotlinx.coroutines.flow.MutableStateFlow

class FormViewModel(

) : ViewModelWithParameters<FormParameters>(), FormContract, UserSessionViewModel {

    lateinit var timeCardFormRepository: TimeCardFormRepository

    private lateinit var submitRateAdjustmentUseCase: SubmitRateAdjustmentUseCase

    private lateinit var form: MutableStateFlow<FormUiState>
    lateinit var isProgressing: MutableStateFlow<Boolean>

    private fun addEditTimeEntry(
        timeEntryUi: FormUiState.TimeEntryUiState,
        entryId: String?,
        blockIfCorrectionReasonNotNeeded: suspend () -> Unit
    ) {
        // An invalid form returns before the progress flag is raised, so it neither shows progress
        // nor reaches the repository.
        if (timeEntryUi.containsError) return

        isProgressing.value = true

        // Progress is raised before launching, so the flag is already set while the submission
        // block runs.
        launch {
            // Runs the submission right away when no correction reason has to be asked for.
            blockIfCorrectionReasonNotNeeded()
        }
    }

    private fun createPayTypeEntry(payTypeEntryUi: FormUiState.PayTypeEntryUiState) {
        if (payTypeEntryUi.containsError) return

        isProgressing.value = true

        launch {
            val repository = timeCardFormRepository

            val employeeAndCompanyId = parameters.employeeAndCompanyId
            // The non-null checks and the cost center cast below rely on the containsError guard.
            // A missing value throws here, inside the coroutine, after progress has already been
            // set.
            val date = requireNotNull(payTypeEntryUi.date.value)
            val allCostCenters = payTypeEntryUi.costCenters.value as SelectedCostCenterAssignments
            val selectedCostCentersIds = allCostCenters.costCenters.map(CostCenterAssignment::id)
            val duration = requireNotNull(payTypeEntryUi.duration.value)
            // Pay level and apply-to-overtime are sent as null in the my-time-card view, so those
            // fields are never submitted from the employee's own view.
            val payLevelValue = payTypeEntryUi.payLevelType.value.selected
                .takeUnless { parameters.isMyTimeCardView }
            val payTypeId = requireNotNull(payTypeEntryUi.typeSelection.value.selected).payTypeId
            val isMyTimeCardView = parameters.isMyTimeCardView
            val isApplyToOvertimeUsed = payTypeEntryUi.applyToOvertime.value.selected
                .takeUnless { parameters.isMyTimeCardView }
            val note = payTypeEntryUi.note.value.text.orEmpty()
            val payPeriodId = parameters.payPeriodId

            val response = repository.createPayTypeEntry(
                employeeAndCompanyId = employeeAndCompanyId,
                date = date,
                costCenters = selectedCostCentersIds,
                duration = duration,
                payLevel = payLevelValue,
                payTypeId = payTypeId,
                applyToOvertime = isApplyToOvertimeUsed,
                note = note,
                isMyTimeCardView = isMyTimeCardView,
                payPeriodId = payPeriodId
            )

            response.processSubmitResponse(
                FormResult.Add(
                    type = FormResult.AddType.Event
                )
            )
        }
    }

    private fun editPayTypeEntry(
        payTypeEntryUi: FormUiState.PayTypeEntryUiState,
        oldPayTypeEntry: PayTypeEntry
    ) {
        if (payTypeEntryUi.containsError) return

        isProgressing.value = true

        launch {
            val repository = timeCardFormRepository

            val employeeAndCompanyId = parameters.employeeAndCompanyId
            val payPeriodId = parameters.payPeriodId

            val newPayTypeEntry = with(payTypeEntryUi) {
                // Copying the old entry keeps its id and any fields the form does not edit. The
                // old entry is still sent alongside the new one so both versions reach the
                // repository.
                updateNote(
                    payTypeEntry = oldPayTypeEntry.copy(
                        employeeId = parameters.employeeAndCompanyId.employeeId,
                        date = requireNotNull(date.value),
                        duration = requireNotNull(duration.value),
                        costCenters = (payTypeEntryUi.costCenters.value as SelectedCostCenterAssignments).costCenters
                            .map(CostCenterAssignment::id),
                        payLevel = requireNotNull(payLevelType.value.selected),
                        applyToOvertime = applyToOvertime.value.selected,
                        type = requireNotNull(typeSelection.value.selected)
                    ),
                    note = note.value.text
                )
            }

            val response = repository.editPayTypeEntry(
                employeeAndCompanyId = employeeAndCompanyId,
                oldPayTypeEntry = oldPayTypeEntry,
                newPayTypeEntry = newPayTypeEntry,
                isMyTimeCardView = parameters.isMyTimeCardView,
                payPeriodId = payPeriodId
            )

            response.processSubmitResponse(
                FormResult.Edit(
                    id = oldPayTypeEntry.id,
                    type = FormResult.EditType.Event
                )
            )
        }
    }

    /**
     * The typed note replaces only the note owned by the current viewer: the employee note in the
     * my-time-card view, the supervisor note otherwise. A null note keeps the stored value, while
     * an empty string still overwrites it.
     */
    private fun updateNote(
        payTypeEntry: PayTypeEntry,
        note: String?
    ): PayTypeEntry = with(payTypeEntry) {
        copy(
            supervisorNote = note
                .takeIf { !parameters.isMyTimeCardView }
                ?: supervisorNote,
            employeeNote = note
                .takeIf { parameters.isMyTimeCardView }
                ?: employeeNote
        )
    }

    private fun submitRateAdjustment(
        rateFormUi: FormUiState.RateForm,
        id: String?
    ) {
        if (rateFormUi.containsError) return

        isProgressing.value = true

        launch {
            // The id decides the mode here and in getAdjustmentSuccessEvent: null creates a new
            // adjustment and any other value edits that one.
            submitRateAdjustmentUseCase(
                id = id,
                employeeAndCompanyId = parameters.employeeAndCompanyId,
                adjustmentSubmitData = AdjustmentSubmitData(
                    id = requireNotNull(rateFormUi.typeSelection.value).selected.id,
                    note = rateFormUi.note.value.text.orEmpty(),
                    costCentersIds = rateFormUi.costCenters.value.costCenters.map(CostCenterAssignment::id),
                    amount = rateFormUi.amountValue!!,
                    employeeId = parameters.employeeAndCompanyId.employeeId,
                    effectiveDate = requireNotNull(rateFormUi.date.value),
                    type = when (rateFormUi) {
                        is FormUiState.PieceRateUiState -> RateAdjustmentType.Piece
                        is FormUiState.FlatRateUiState -> RateAdjustmentType.Flat
                    },
                    effectiveTimeEnabled = !parameters.isMyTimeCardView
                ),
                isMyTimeCardView = parameters.isMyTimeCardView
            ).processSubmitResponse(
                getAdjustmentSuccessEvent(
                    rateFormUi = rateFormUi,
                    id = id
                )
            )
        }
    }

    /**
     * Maps the rate form type and id to the result. For example, a flat rate with id "7" gives
     * Edit(id = "7", FlatRate), and a piece rate with a null id gives Add(PieceRate).
     */
    private fun getAdjustmentSuccessEvent(
        rateFormUi: FormUiState.RateForm,
        id: String?
    ): FormResult = when (rateFormUi) {
        is FormUiState.PieceRateUiState -> if (id == null) {
            FormResult.Add(
                type = FormResult.AddType.PieceRate
            )
        } else {
            FormResult.Edit(
                id = id,
                type = FormResult.EditType.PieceRate
            )
        }

        is FormUiState.FlatRateUiState -> if (id == null) {
            FormResult.Add(
                type = FormResult.AddType.FlatRate
            )
        } else {
            FormResult.Edit(
                id = id,
                type = FormResult.EditType.FlatRate
            )
        }
    }
}

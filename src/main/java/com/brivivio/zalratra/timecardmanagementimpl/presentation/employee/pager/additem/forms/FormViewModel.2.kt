package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetEmployeeTimeCardUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount.AdjustmentAmountNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setAmount
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setCostCenters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setEndLunch
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setEndTime
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setRecurrence
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setStartLunch
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setTime
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.updateDuration
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence.RecurrenceNavArgs

import java.math.BigDecimal
import kotlin.time.Duration
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalTime

/**
 * Each change replaces the whole form state through its set or update helper, never by mutating it
 * in place.
 */
class FormViewModel(
    savedStateHandle: SavedStateHandle,
    private val getEmployeeTimeCardUseCase: GetEmployeeTimeCardUseCase,
    private val getCostCentersCodeUseCase: GetCostCentersCodeUseCase,
) : ViewModelWithParameters<FormParameters>(savedStateHandle), UserSessionViewModel, FormContract {

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * Starts as null, and every handler updates it through a safe call, so while it is null each
     * change is a no-op rather than an error.
     */
    private val form = MutableStateFlow<FormUiState?>(null)

    override fun onCostCentersChange(costCenterSelection: CostCenterSelection) {
        launch {
            val employeeId = parameters.employeeAndCompanyId.employeeId
            val companyId = parameters.employeeAndCompanyId.companyId
            val assignments = costCenterSelection.assignments

            // A failed code lookup becomes an empty code list instead of aborting. The chosen
            // assignments are still stored with no codes.
            val selectedCostCenter =
                getCostCentersCodeUseCase.getCostCentersCode(employeeId, companyId, assignments, true)
                    .getOrNull()
                    .orEmpty()
            // This runs after a suspending lookup, so it applies to whatever form is current by
            // then. If the form is null at that point, the selection is dropped.
            form.update {
                it?.setCostCenters(
                    SelectedCostCenterAssignments(
                        costCenterSelection.assignments,
                        selectedCostCenter
                    )
                )
            }
        }
    }

    override fun onAmountChange(value: BigDecimal?) {
        form.update { it?.setAmount(value) }
    }

    override fun onDurationChange(value: Duration?) {
        form.update { it?.updateDuration(value) }
    }

    /**
     * Any of the three lookups below may be missing. In that case the click ends quietly and no
     * navigation event is sent.
     */
    override fun onRecurrenceClick() {
        val timeCard = getEmployeeTimeCardUseCase.getTimeCard(
            parameters.payPeriodId,
            parameters.employeeAndCompanyId
        ) ?: return
        val workWeekStartDay = timeCard.workWeekStartDay ?: return
        val timeCardDateRangeData = getTimeCardDateRangeData() ?: return
        // The arguments are built before launching, so they reflect the form as it was at the
        // moment of the click.
        val navArgs = RecurrenceNavArgs(
            timeCardDateRangeData.minDate,
            timeCardDateRangeData.maxDate,
            getLoadedUiState()?.form?.date?.value,
            workWeekStartDay,
            (getLoadedUiState()?.form as? FormUiState.TimeEntryUiState)?.recurrence?.value
        )
        launch {
            _uiEvent.send(UiEvent.NavigateToRecurrence(navArgs))
        }
    }

    override fun onRecurrenceChange(recurrence: Recurrence?) {
        form.update { it?.setRecurrence(recurrence) }
    }

    override fun onEndTimeClick() {
        launch {
            // The picker is seeded with the form's current end time. It gets null when that value
            // is absent.
            _uiEvent.send(
                showTimePickerDialog(
                    type = TimeType.EndTime,
                    time = getTimeEntryFormOrNull?.endTime?.value
                )
            )
        }
    }

    private fun onStartTimeChange(time: LocalTime) {
        form.update { it?.setTime(time) }
    }

    private fun onEndTimeChange(time: LocalTime) {
        form.update { it?.setEndTime(time) }
    }

    override fun onStartLunchClick() {
        launch {
            _uiEvent.send(
                showTimePickerDialog(
                    type = TimeType.StartLunchTime,
                    time = getTimeEntryFormOrNull?.startLunch?.value
                )
            )
        }
    }

    private fun onStartLunchChange(time: LocalTime) {
        form.update { it?.setStartLunch(time) }
    }

    override fun onEndLunchClick() {
        launch {
            _uiEvent.send(
                showTimePickerDialog(
                    type = TimeType.EndLunchTime,
                    time = getTimeEntryFormOrNull?.endLunch?.value
                )
            )
        }
    }

    private fun onEndLunchChange(time: LocalTime) {
        form.update { it?.setEndLunch(time) }
    }

    override fun onFlatAmountClick() {
        // Only flat-rate forms react to this click. For any other form type, or with no loaded
        // state, nothing happens.
        getLoadedUiState()?.form?.let { uiState ->
            if (uiState is FormUiState.FlatRateUiState) {
                launch {
                    _uiEvent.send(
                        UiEvent.AdjustFlatAmount(
                            AdjustmentAmountNavArgs(
                                uiState.amount.value?.amount ?: BigDecimal.ZERO,
                                parameters.isMyTimeCardView
                            )
                        )
                    )
                }
            }
        }
    }
}

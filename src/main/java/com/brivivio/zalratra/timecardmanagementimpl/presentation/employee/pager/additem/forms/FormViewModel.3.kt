package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setCorrectionReason
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setCorrectionRequest
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setDate
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setNote
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections.TypeSelectionNavArgs

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime

class FormViewModel(
    private val getSystem24TimeFormatUseCase: GetSystem24TimeFormatUseCase
) : ViewModelWithParameters<FormParameters>(), UserSessionViewModel, FormContract {

    private val _uiEvent = UiEventChannel<UiEvent>()

    /**
     * Stays null until a load succeeds. Every edit below goes through "it?.", so input that
     * arrives before then is dropped rather than building a partial form.
     */
    private val form = MutableStateFlow<FormUiState?>(null)
    private val isLoading = MutableStateFlow(false)
    private val isError = MutableStateFlow(false)

    /**
     * The form, loading and error flags are merged into one state. Any change to any of the three
     * emits a new UiState. WhileSubscribed(5_000) keeps the merge running for five seconds after
     * the last collector leaves, so a quick resubscribe does not restart from Loading.
     */
    val uiState: StateFlow<UiState> = combine(
        isLoading,
        isError,
        form,
        ::constructUiState
    ).stateIn(
        coroutineScope = viewModelScopeWithExceptionHandler,
        started = SharingStarted.WhileSubscribed(5_000),
        initialValue = UiState.Loading
    )

    override fun onDateClick() {
        launch {
            // A null range means no date picker is shown at all.
            getTimeCardDateRangeData()?.let { range ->
                _uiEvent.send(UiEvent.ShowDatePickerDialog(range))
            }
        }
    }

    private fun showTimePickerDialog(
        type: TimeType,
        existingTime: LocalTime?
    ): UiEvent = UiEvent.ShowTimePickerDialog(
        type = type,
        existingTime = existingTime ?: LocalTime(0, 0),
        is24Hour = getSystem24TimeFormatUseCase()
    )

    override fun onTimeClick() {
        launch {
            _uiEvent.send(
                showTimePickerDialog(
                    type = TimeType.StartTime,
                    existingTime = getGetTimeEntryFormOrNull()?.time?.value
                )
            )
        }
    }

    override fun onNoteChange(note: String) {
        // The note rule also depends on whether this is the user's own time card.
        form.update { it?.setNote(note, parameters.isMyTimeCardView) }
    }

    override fun onCorrectionReasonChange(note: String) {
        form.update { it?.setCorrectionReason(note) }
    }

    override fun onTypeClick(type: TypeSelection) {
        val navArgs = TypeSelectionNavArgs(
            companyEmployeeId = parameters.employeeAndCompanyId,
            payPeriodId = parameters.payPeriodId,
            selection = type,
            isMyTimeCardView = parameters.isMyTimeCardView
        )
        launch {
            _uiEvent.send(UiEvent.NavigateToTypeSelection(navArgs))
        }
    }

    override fun onDateChange(date: LocalDate) {
        form.update { it?.setDate(date) }
    }

    override fun onTimeChange(type: TimeType, time: LocalTime) {
        when (type) {
            TimeType.StartTime -> onStartTimeChange(time)
            TimeType.EndTime -> onEndTimeChange(time)
            TimeType.StartLunchTime -> onStartLunchChange(time)
            TimeType.EndLunchTime -> onEndLunchChange(time)
        }
    }

    override fun onTypeChange(type: TypeSelection) {
        form.update { it?.setType(type) }

        // Sync the Pay Level and Apply To Overtime fields with the selected pay type.
        if (type is TypeSelection.Event.Type) {
            // This runs after the pay type itself is set, and the values come from the new
            // selection. A null selection clears Pay Level and turns Apply To Overtime off.
            form.update { it?.setType(TypeSelection.Event.PayLevel(type.selected?.payLevel)) }
            form.update {
                it?.setType(
                    TypeSelection.Event.ApplyToOvertime(type.selected?.appliesTowardsOvertime == true)
                )
            }
        }
    }

    override fun onCorrectionRequestChange(isRequested: Boolean) {
        form.update { it?.setCorrectionRequest(isRequested) }
    }

    override fun onAcknowledgementDialogAcceptClick() {
        // The dialog is hidden before saving. The save uses the form as last published in uiState,
        // so nothing is saved unless that state is Loaded with a form.
        hideAcknowledgementDialog()
        (uiState.value as? UiState.Loaded)?.form?.let { processSave(it) }
    }

    override fun onAcknowledgementDialogCancelClick() {
        hideAcknowledgementDialog()
    }

    private fun loadData() {
        launch {
            isLoading.value = true
            when (val screenType = parameters.screenType) {
                is ScreenType.PieceRate -> fetchPieceRateAdjustmentFormData(
                    screenType = screenType,
                    payPeriodId = parameters.payPeriodId,
                    id = parameters.employeeAndCompanyId,
                    myTimeCardView = parameters.isMyTimeCardView
                )

                is ScreenType.FlatRate -> fetchFlatRateAdjustmentFormData(
                    screenType = screenType,
                    payPeriodId = parameters.payPeriodId,
                    id = parameters.employeeAndCompanyId,
                    myTimeCardView = parameters.isMyTimeCardView
                )

                is ScreenType.PayTypeEntry -> fetchPayTypeEntryFormData(
                    screenType = screenType,
                    payPeriodId = parameters.payPeriodId,
                    id = parameters.employeeAndCompanyId,
                    myTimeCardView = parameters.isMyTimeCardView
                )

                is ScreenType.TimeEntry -> fetchTimeEntryFormData(
                    screenType = screenType,
                    payPeriodId = parameters.payPeriodId,
                    id = parameters.employeeAndCompanyId,
                    myTimeCardView = parameters.isMyTimeCardView
                )
            }
                .onSuccess { form.value = it }
                .onFailure { isError.value = true }
            // Loading is cleared after both success and failure. On failure the form stays as it
            // was and only the error flag is raised.
            isLoading.value = false
        }
    }
}

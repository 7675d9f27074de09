/*
 * Runs an add-or-edit form screen for time entries, pay type entries and flat or piece rate
 * adjustments, where the screen kind comes from FormParameters.screenType. loadData picks one
 * fetch per screen kind and puts the resulting FormUiState into the form flow, and uiState
 * combines that flow with the loading, error, progress, error banner, acknowledgement dialog and
 * title flows into one UiState. User edits replace the form through its set and update helpers,
 * and taps that need another screen or a picker go to the screen as UiEvent values. Saving goes
 * through onSaveButtonClick, then local validation, then an optional acknowledgement dialog, and
 * then processSave. processSave casts screenType to the kind that matches the form and calls the
 * matching repository method or use case. processSubmitResponse then either emits FormSent or
 * spreads a DomainError over the form fields, the error banner and analytics.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignment
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.domain.model.SelectedCostCenterAssignments
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeUseCase
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.RateAdjustmentType
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.adjustment.AdjustmentSubmitData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.form.PayTypeEntryFormData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.form.TimeEntryFormData
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.recurrence.Recurrence
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.timeentry.TimeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardFormRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetEmployeeTimeCardUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.SubmitRateAdjustmentUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetFlatRateAdjustmentFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetPayTypeEntryFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetPieceRateAdjustmentFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetRateAdjustmentFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetTimeEntryFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.CreateAddEditTimeCorrectionUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker.ErrorBannerTrackType.InvalidData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker.ErrorBannerTrackType.NoInternet
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker.ErrorBannerTrackType.Unknown
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.adjustment.amount.AdjustmentAmountNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.costcenters.CostCentersNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FieldType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.isEdit
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setAmount
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setCorrectionReason
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setCorrectionRequest
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setCostCenters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setDate
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setEndLunch
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setEndTime
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setError
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setNote
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setRecurrence
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setStartLunch
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setTime
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.title
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.updateDuration
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.validateFields
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.recurrence.RecurrenceNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections.TypeSelectionNavArgs
import java.math.BigDecimal
import kotlin.time.Duration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.atTime

/**
 * Each change replaces the whole form state through its set or update helper, never by mutating it
 * in place.
 *
 * Loads form data for each add-item screen type and turns it into a FormUiState. Every fetch
 * returns a Result, and a use case failure is passed on unchanged.
 *
 * Turns form state into repository calls for creating or editing time entries, and reports
 * navigation and focus changes through UI events.
 *
 * FormViewModel holds the nested UiEvent types that the form emits to its screen:
 * navigation requests, date and time picker requests, and the result of a sent form.
 */
internal class FormViewModel(
    formParameters: FormParameters,
    internal val timeCardFormRepository: TimeCardFormRepository,
    private val submitRateAdjustmentUseCase: SubmitRateAdjustmentUseCase,
    private val formsAnalyticsTracker: FormsAnalyticsTracker,
    private val getEmployeeTimeCardUseCase: GetEmployeeTimeCardUseCase,
    private val getSystem24TimeFormatUseCase: GetSystem24TimeFormatUseCase,
    private val getTimeEntryFormDataUseCase: GetTimeEntryFormDataUseCase,
    private val getPayTypeEntryFormDataUseCase: GetPayTypeEntryFormDataUseCase,
    private val getFlatRateAdjustmentFormDataUseCase: GetFlatRateAdjustmentFormDataUseCase,
    private val getPieceRateAdjustmentFormDataUseCase: GetPieceRateAdjustmentFormDataUseCase,
    private val getCostCentersCodeUseCase: GetCostCentersCodeUseCase,
    internal val createAddEditTimeCorrectionUseCase: CreateAddEditTimeCorrectionUseCase,
) : ViewModelWithParameters<FormParameters>(), UserSessionViewModel, FormContract {

    /**
     * Assigned only by fetchPayTypeEntryFormData when the loaded data is
     * PayTypeEntryFormData.Edit, and read only by processSave for ScreenType.PayTypeEntry.Edit. A
     * pay type edit therefore relies on that load having succeeded first, because reading a
     * lateinit property before it is assigned throws.
     */
    private lateinit var originalPayTypeEntry: PayTypeEntry

    /**
     * Kept as a flow so that the title in uiState follows reinitialize. The parameters getter
     * reads the current value at call time, so code in a launched coroutine sees the parameters
     * that are current when it runs, not the ones from when it was launched.
     */
    private val parametersFlow: MutableStateFlow<FormParameters> = MutableStateFlow(formParameters)
    internal val parameters: FormParameters
        get() = parametersFlow.value

    /**
     * send is a suspend call, so every emitter in this class wraps it in launch.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Stays null until the first successful load. Every edit handler uses it?., so changes that
     * arrive before a form exists are dropped instead of failing.
     */
    private val form = MutableStateFlow<FormUiState?>(null)
    /**
     * Starts true so that the first combined value is Loading, which matches the initial value
     * passed to stateInWhileSubscribed.
     */
    private val isLoading = MutableStateFlow(true)
    private val isError = MutableStateFlow(false)
    /**
     * Set to true by each submit path before its request. Only the failure branch of
     * processSubmitResponse sets it back to false, so a successful submit leaves it true.
     */
    internal val isProgressing = MutableStateFlow(false)
    /**
     * Shown by handleError and by a failed local validation. It is hidden again on save, on
     * dispose and when reinitialize switches parameters.
     */
    private val errorBanner = MutableStateFlow<UiState.Loaded.ErrorBannerUiState>(UiState.Loaded.ErrorBannerUiState.Hidden)
    /**
     * Shown only from onSaveButtonClick when the form needs an acknowledgement. The accept or
     * cancel handlers, or onDispose, hide it again.
     */
    private val acknowledgementDialog = MutableStateFlow<UiState.Loaded.AcknowledgementDialogUiState>(UiState.Loaded.AcknowledgementDialogUiState.Hidden)

    // Builds the screen state from the loading, error and form flows and the current screen title
    val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            isLoading,
            isError,
            form,
            isProgressing,
            errorBanner,
            acknowledgementDialog,
            parametersFlow.map { it.screenType.title }
        ) { values ->
            val title = values[6] as UiText
            // The values array is read by position, in the order the flows are passed to combine:
            // index 6 is the title. Adding or reordering a flow means updating every index.
            // Loading is checked before error, so a failed load appears as Error only after
            // loadData sets isLoading back to false.
            when {
                values[0] as Boolean -> UiState.Loading(title = title)
                values[1] as Boolean -> UiState.Error(title)
                else -> UiState.Loaded(
                    title = title,
                    form = values[2] as FormUiState?,
                    isProgressing = values[3] as Boolean,
                    errorBanner = values[4] as UiState.Loaded.ErrorBannerUiState,
                    acknowledgementDialog = values[5] as UiState.Loaded.AcknowledgementDialogUiState,
                )
            }
        },
        UiState.Loading(
            title = parameters.screenType.title,
        )
    )

    /**
     * Screen presentation is tracked first, then loading starts in a coroutine, and then the error
     * observer is attached. isError is a StateFlow, so the observer still sees the current value
     * even if the load has already failed.
     */
    init {
        formsAnalyticsTracker.trackFormScreenPresentation(parameters.screenType, parameters.isMyTimeCardView)
        loadData()
        observeErrorStateForAnalytics()
    }

    /**
     * Does nothing when the new parameters equal the current ones, so repeated calls with the same
     * arguments do not reload or track again. The old form stays in the form flow until the new
     * load replaces it, but uiState shows Loading or Error in the meantime. The acknowledgement
     * dialog is not reset here, only the banner.
     */
    fun reinitialize(parameters: FormParameters) {
        if (parametersFlow.value != parameters) {
            formsAnalyticsTracker.trackFormScreenPresentation(parameters.screenType, parameters.isMyTimeCardView)
            errorBanner.value = UiState.Loaded.ErrorBannerUiState.Hidden
            parametersFlow.value = parameters
            loadData()
        }
    }

    /**
     * Collects for the whole lifetime of viewModelScope. It reads parameters when each value
     * arrives, so after reinitialize the current screen type is reported. loadData sets isError to
     * false before each load, so a later failed load can produce a new true value to track.
     */
    private fun observeErrorStateForAnalytics() {
        isError.filter { it }
            .onEach {
                formsAnalyticsTracker.trackFormErrorPresentation(parameters.screenType, parameters.isMyTimeCardView)
            }.launchIn(viewModelScope)
    }

    //region Events
    override fun onDispose() {
        // Only transient overlays are cleared. The form, progress and parameters are kept, so
        // coming back to the screen shows the same entries.
        hideErrorBanner()
        hideAcknowledgementDialog()
    }

    /**
     * Sends NavigateUp without saving or checking for unsaved changes.
     */
    override fun onCloseButtonClick() {
        closeForm()
    }

    /**
     * Reads the form from uiState, so nothing happens unless the state is Loaded with a non-null
     * form. The order matters: clearing focus and hiding the old banner come before validation,
     * because validation may show the banner again.
     */
    override fun onSaveButtonClick() {
        getLoadedUiState()?.form?.let { currentForm ->
            formsAnalyticsTracker.trackFormSaveButtonTapped(currentForm, parameters.isMyTimeCardView)
            clearFocus()
            hideErrorBanner()
            // onNoError receives the validated copy of the form. A time entry that needs an
            // acknowledgement and every pay type entry that needs one stop at the dialog. All
            // other forms save at once.
            validateFieldsLocally { form ->
                if (form is FormUiState.TimeEntryUiState && form.isAcknowledgementRequired) {
                    // For time entries the dialog text comes from the time card settings. For pay
                    // type entries it comes from the form itself. Saving then continues in
                    // onAcknowledgementDialogAcceptClick.
                    showAcknowledgementDialog(form.timeCardSettings.timesheetAcknowledgementText)
                } else if (form is FormUiState.PayTypeEntryUiState) {
                    if (form.isAcknowledgementRequired) {
                        showAcknowledgementDialog(form.acknowledgementText)
                    } else {
                        form.processSave()
                    }
                } else {
                    form.processSave()
                }
            }
        }
    }

    /**
     * isSupervisor is always the opposite of isMyTimeCardView. The current selection is passed as
     * a CostCenterSelection, or null when no form is loaded or it has no cost centers.
     */
    override fun onCostCentersClick() {
        launch {
            _uiEvent.send(
                UiEvent.NavigateToCostCenters(
                    CostCentersNavArgs(
                        employeeId = parameters.employeeAndCompanyId.employeeId,
                        companyId = parameters.employeeAndCompanyId.companyId,
                        costCenterSelection = getLoadedUiState()?.form?.costCenters?.value?.costCenters?.let { CostCenterSelection(it) },
                        isEditModeActive = parameters.screenType.isEdit,
                        isSupervisor = parameters.isMyTimeCardView.not(),
                        isMyTimeCardView = parameters.isMyTimeCardView
                    )
                )
            )
        }
    }
    //endregion

    override fun onCostCentersChange(costCenterSelection: CostCenterSelection) {
        // The assignments are stored even when the code lookup fails, because getOrNull plus
        // orEmpty turns a failure into an empty value instead of an error banner.
        launch {
            val employeeId = parameters.employeeAndCompanyId.employeeId
            val companyId = parameters.employeeAndCompanyId.companyId
            val assignments = costCenterSelection.assignments

            // The last argument, true, is passed as it stands. Its meaning belongs to
            // GetCostCentersCodeUseCase.
            val selectedCostCenter =
                getCostCentersCodeUseCase.getCostCentersCode(employeeId, companyId, assignments, true)
                    .getOrNull()
                    .orEmpty()
            // The update happens after the suspending lookup, so it applies to whatever form is
            // current at that moment, including edits made while the lookup ran.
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

    /**
     * Goes through updateDuration rather than a setter.
     */
    override fun onDurationChange(value: Duration?) {
        form.update { it?.updateDuration(value) }
    }

    /**
     * Returns silently, with no event, when the time card for the pay period is unavailable, when
     * its workWeekStartDay is null, or when no date range can be built. getTimeCardDateRangeData
     * fetches the same time card a second time.
     */
    override fun onRecurrenceClick() {
        val timeCard = getEmployeeTimeCardUseCase.getTimeCard(
            parameters.payPeriodId,
            parameters.employeeAndCompanyId
        ) ?: return
        val workWeekStartDay = timeCard.workWeekStartDay ?: return
        val timeCardDateRangeData = getTimeCardDateRangeData() ?: return
        // The current recurrence is passed only for time entry forms. Any other form type passes
        // null through the safe cast.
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

    /**
     * The picker opens at the stored end time, or at 00:00 when none is set or the form is not a
     * time entry form.
     */
    override fun onEndTimeClick() {
        launch {
            _uiEvent.send(
                showTimePickerDialog(
                    type = TimeType.EndTime,
                    existingTime = getGetTimeEntryFormOrNull()?.endTime?.value
                )
            )
        }
    }

    /**
     * These private handlers are reached only through onTimeChange, which routes on TimeType.
     */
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
                    existingTime = getGetTimeEntryFormOrNull()?.startLunch?.value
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
                    existingTime = getGetTimeEntryFormOrNull()?.endLunch?.value
                )
            )
        }
    }

    private fun onEndLunchChange(time: LocalTime) {
        form.update { it?.setEndLunch(time) }
    }

    /**
     * Only a flat-rate form reacts. For example, an amount of 12.50 opens the amount screen at
     * 12.50, and a missing amount opens it at BigDecimal.ZERO.
     */
    override fun onFlatAmountClick() {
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

    /**
     * No picker event is sent when getTimeCardDateRangeData returns null, for example when the
     * time card has no worked days list.
     */
    override fun onDateClick() {
        launch {
            getTimeCardDateRangeData()?.let { range ->
                _uiEvent.send(UiEvent.ShowDatePickerDialog(range))
            }
        }
    }

    /**
     * Only builds the event; the callers send it. The 24-hour setting is read on every call, so a
     * change to the system setting applies the next time a picker opens.
     */
    private fun showTimePickerDialog(
        type: TimeType,
        existingTime: LocalTime?
    ): UiEvent = UiEvent.ShowTimePickerDialog(
        type = type,
        time = existingTime ?: LocalTime(0, 0),
        is24HourFormat = getSystem24TimeFormatUseCase()
    )

    /**
     * The start time picker uses the form's time field, which createTimeEntry and editTimeEntry
     * later join with the date.
     */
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

    /**
     * The view role is passed on, so setNote can treat the note differently for employee and
     * supervisor views.
     */
    override fun onNoteChange(note: String) {
        form.update { it?.setNote(note, parameters.isMyTimeCardView) }
    }

    override fun onCorrectionReasonChange(note: String) {
        form.update { it?.setCorrectionReason(note) }
    }

    /**
     * The navigation arguments are the same for every form type. Only the TypeSelection variant
     * tells the next screen which list to show.
     */
    override fun onTypeClick(type: TypeSelection) {
        val navArgs = TypeSelectionNavArgs(
            employeeAndCompanyId = parameters.employeeAndCompanyId,
            payPeriodId = parameters.payPeriodId,
            typeSelection = type,
            isMyTimeCardView = parameters.isMyTimeCardView
        )
        launch {
            _uiEvent.send(UiEvent.NavigateToTypeSelection(navArgs))
        }
    }

    override fun onDateChange(date: LocalDate) {
        form.update { it?.setDate(date) }
    }

    /**
     * Routes each picker result to the field that matches the TimeType the picker was opened with.
     */
    override fun onTimeChange(type: TimeType, time: LocalTime) {
        when (type) {
            TimeType.StartTime -> onStartTimeChange(time)
            TimeType.EndTime -> onEndTimeChange(time)
            TimeType.StartLunchTime -> onStartLunchChange(time)
            TimeType.EndLunchTime -> onEndLunchChange(time)
        }
    }

    /**
     * The selected type is stored first. For an Event.Type, two more updates follow.
     */
    override fun onTypeChange(type: TypeSelection) {
        form.update { it?.setType(type) }

        // Sync the Pay Level and Apply To Overtime fields with the selected pay type.
        if (type is TypeSelection.Event.Type) {
            // The pay level follows the selected pay type, and becomes null when nothing is
            // selected. For example, choosing a pay type whose appliesTowardsOvertime is true sets
            // ApplyToOvertime to true. Choosing one where it is false or null, or clearing the
            // selection, sets it to false.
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

    /**
     * The form is not validated again here; the copy stored after validation in onSaveButtonClick
     * is the one that is saved. Nothing is saved if the state is no longer Loaded.
     */
    override fun onAcknowledgementDialogAcceptClick() {
        hideAcknowledgementDialog()
        (uiState.value as? UiState.Loaded)?.form?.processSave()
    }

    override fun onAcknowledgementDialogCancelClick() {
        hideAcknowledgementDialog()
    }

    /**
     * The when is exhaustive over the four ScreenType kinds, and each branch returns a
     * Result<FormUiState>. On success the new form replaces the old one. On failure the old form
     * is left in place and isError makes uiState show Error. isLoading becomes false in both
     * cases.
     */
    private fun loadData() {
        launch {
            isLoading.value = true
            isError.value = false
            when (val screenType = parameters.screenType) {
                is ScreenType.PieceRate -> fetchPieceRateAdjustmentFormData(
                    screen = screenType,
                    payPeriodId = parameters.payPeriodId,
                    employeeAndCompanyId = parameters.employeeAndCompanyId,
                    isMyTimeCardView = parameters.isMyTimeCardView
                )

                is ScreenType.FlatRate -> fetchFlatRateAdjustmentFormData(
                    screen = screenType,
                    payPeriodId = parameters.payPeriodId,
                    employeeAndCompanyId = parameters.employeeAndCompanyId,
                    isMyTimeCardView = parameters.isMyTimeCardView
                )

                is ScreenType.PayTypeEntry -> fetchPayTypeEntryFormData(
                    screen = screenType,
                    payPeriodId = parameters.payPeriodId,
                    employeeAndCompanyId = parameters.employeeAndCompanyId,
                    isMyTimeCardView = parameters.isMyTimeCardView
                )

                is ScreenType.TimeEntry -> fetchTimeEntryFormData(
                    screen = screenType,
                    payPeriodId = parameters.payPeriodId,
                    employeeAndCompanyId = parameters.employeeAndCompanyId,
                    isMyTimeCardView = parameters.isMyTimeCardView
                )
            }
                .onSuccess { form.value = it }
                .onFailure { isError.value = true }
            isLoading.value = false
        }
    }

    /**
     * with(FormUiState) puts the FormUiState companion in scope as a receiver, so its
     * createUiState extension on the screen type can be called.
     */
    private suspend fun fetchTimeEntryFormData(
        screen: ScreenType.TimeEntry,
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): Result<FormUiState> {
        val punchType = screen.punchType
        // Only the two edit variants carry cost centers from the existing entry. For example,
        // editing an entry with cost centers [a, b] passes [a, b], while Add and
        // AddMultipleEntries pass an empty list.
        val costCenterIds = when (screen) {
            is ScreenType.TimeEntry.Edit -> screen.value.costCenterIds
            is ScreenType.TimeEntry.EditDurationTimeEntry -> screen.value.costCenterIds
            else -> emptyList()
        }
        val isEditMode = screen.isEdit
        return getTimeEntryFormDataUseCase.invoke(
            payPeriodId,
            employeeAndCompanyId,
            punchType,
            costCenterIds,
            isEditMode,
        ).fold(
            onSuccess = { formData: TimeEntryFormData ->
                Result.success(
                    with(FormUiState) {
                        screen.createUiState(
                            data = formData,
                            isMyTimeCardView = isMyTimeCardView,
                        )
                    }
                )
            },
            onFailure = { error ->
                Result.failure(error)
            }
        )
    }

    private suspend fun fetchPayTypeEntryFormData(
        screen: ScreenType.PayTypeEntry,
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): Result<FormUiState> {
        // An edit needs the entry id so the use case can load the existing entry. An add needs no
        // id.
        val fetchType = when (screen) {
            is ScreenType.PayTypeEntry.Add -> GetPayTypeEntryFormDataUseCase.FetchType.Add
            is ScreenType.PayTypeEntry.Edit -> GetPayTypeEntryFormDataUseCase.FetchType.Edit(
                entryId = screen.entryId
            )
        }
        return getPayTypeEntryFormDataUseCase.invoke(
            payPeriodId,
            employeeAndCompanyId,
            fetchType,
            isMyTimeCardView,
        ).fold(
            onSuccess = { formData ->
                if (formData is PayTypeEntryFormData.Edit) {
                    // A side effect inside the success mapping: the loaded entry is kept so
                    // editPayTypeEntry can send both the old and the updated versions. An Add load
                    // leaves the field unassigned.
                    originalPayTypeEntry = formData.payTypeEntry
                }

                Result.success(
                    with(FormUiState) {
                        screen.createUiState(
                            data = formData,
                            isMyTimeCardView = isMyTimeCardView,
                        )
                    }
                )
            },
            onFailure = { error ->
                Result.failure(error)
            }
        )
    }

    private suspend fun fetchFlatRateAdjustmentFormData(
        screen: ScreenType.FlatRate,
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): Result<FormUiState> {
        // An Add screen has no cost centers and no type id, so it passes an empty list and null.
        // The type id is the fourth argument of Parameters, passed by position.
        val costCenterIds = (screen as? ScreenType.FlatRate.Edit)?.costCenterIds.orEmpty()
        val typeId = (screen as? ScreenType.FlatRate.Edit)?.typeId
        val parameters = GetRateAdjustmentFormDataUseCase.Parameters(
            payPeriodId = payPeriodId,
            employeeAndCompanyId = employeeAndCompanyId,
            costCenterIds = costCenterIds,
            typeId,
            isEditModeActive = screen.isEdit,
        )
        // Only the note limit, the note requirement, the cost centers and the selected type from
        // the loaded data reach the form state.
        return getFlatRateAdjustmentFormDataUseCase
            .invoke(
                parameters = parameters,
                isMyTimeCardView = isMyTimeCardView,
            ).fold(
                onSuccess = { formData ->
                    Result.success(
                        with(FormUiState) {
                            screen.createUiState(
                                noteMaxLength = formData.noteMaxLength,
                                isNoteRequired = formData.isNoteRequired,
                                costCenters = formData.costCenters,
                                selectedType = formData.selectedType,
                                isMyTimeCardView = isMyTimeCardView,
                            )
                        }
                    )
                }, onFailure = { error ->
                    Result.failure(error)
                }
            )
    }

    /**
     * Has the same shape as fetchFlatRateAdjustmentFormData, but goes through the piece rate use
     * case and the PieceRate screen kinds.
     */
    private suspend fun fetchPieceRateAdjustmentFormData(
        screen: ScreenType.PieceRate,
        payPeriodId: PayPeriodId,
        employeeAndCompanyId: EmployeeAndCompanyId,
        isMyTimeCardView: Boolean,
    ): Result<FormUiState> {
        val costCenterIds = (screen as? ScreenType.PieceRate.Edit)?.costCenterIds.orEmpty()
        val typeId = (screen as? ScreenType.PieceRate.Edit)?.typeId
        val parameters = GetRateAdjustmentFormDataUseCase.Parameters(
            payPeriodId = payPeriodId,
            employeeAndCompanyId = employeeAndCompanyId,
            costCenterIds = costCenterIds,
            typeId,
            isEditModeActive = screen.isEdit,
        )
        return getPieceRateAdjustmentFormDataUseCase
            .invoke(
                parameters = parameters,
                isMyTimeCardView = isMyTimeCardView,
            ).fold(
                onSuccess = { formData ->
                    Result.success(
                        with(FormUiState) {
                            screen.createUiState(
                                noteMaxLength = formData.noteMaxLength,
                                isNoteRequired = formData.isNoteRequired,
                                costCenters = formData.costCenters,
                                selectedType = formData.selectedType,
                                isMyTimeCardView = isMyTimeCardView,
                            )
                        }
                    )
                }, onFailure = { error ->
                    Result.failure(error)
                }
            )
    }

    /**
     * Sent on save so that an open text field gives up focus before validation shows field errors.
     */
    private fun clearFocus() { launch { _uiEvent.send(UiEvent.ClearFocus) } }

    private fun closeForm() { launch { _uiEvent.send(UiEvent.NavigateUp) } }

    /**
     * Joins the form's date and start time into one local date-time. For example, a date D and a
     * time of 08:30 become D at 08:30. A null note text is sent as an empty string.
     */
    private fun FormUiState.TimeEntryUiState.createTimeEntry() {
        addEditTimeEntry(timeEntryUi = this, entryId = null) {
            timeCardFormRepository.createTimeEntry(
                employeeAndCompanyId = parameters.employeeAndCompanyId,
                relativeTimeEntry = requireNotNull(date.value).atTime(requireNotNull(time.value)),
                punchType = typeSelection.value.selected,
                note = note.value.text ?: "",
                costCenterIds = costCenters.value.costCenters.map { it.id },
                isMyTimeCardView = parameters.isMyTimeCardView,
            ).processSubmitResponse(FormResult.Add(FormResult.AddType.Time))
        }
    }

    /**
     * The old entry is copied, so fields the form does not edit keep their stored values. For
     * example, in the employee's own view with note "late bus", employeeNote becomes "late bus"
     * and supervisorNote stays as stored. A null text becomes "", so clearing the note replaces
     * the role's note with an empty string.
     */
    private fun FormUiState.TimeEntryUiState.editTimeEntry(oldTimeEntry: TimeEntry) {
        addEditTimeEntry(timeEntryUi = this, entryId = oldTimeEntry.id) {
            timeCardFormRepository.editTimeEntry(
                companyId = parameters.employeeAndCompanyId.companyId,
                oldEntry = oldTimeEntry,
                updatedEntry =
                    oldTimeEntry.copy(
                        relativeEntryTime = requireNotNull(date.value).atTime(requireNotNull(time.value)),
                        entryType = typeSelection.value.selected,
                        // Only the note of the current view's role comes from the form; the other one is kept.
                        supervisorNote =
                            (note.value.text ?: "").takeIf {
                                !parameters.isMyTimeCardView
                            } ?: oldTimeEntry.supervisorNote,
                        employeeNote =
                            (note.value.text ?: "").takeIf {
                                parameters.isMyTimeCardView
                            } ?: oldTimeEntry.employeeNote,
                        costCenterIds = costCenters.value.costCenters.map { it.id },
                    ),
                isMyTimeCardView = parameters.isMyTimeCardView,
            ).processSubmitResponse(
                FormResult.Edit(
                    entryId = oldTimeEntry.id,
                    type = FormResult.EditType.Time,
                ),
            )
        }
    }

    /**
     * Checks only containsError before handing the form to submitMultipleTimeEntries.
     * with(this@FormViewModel) makes the ViewModel the receiver of that call, and the form is
     * passed as the argument.
     */
    internal fun FormUiState.TimeEntryUiState.createMultipleTimeEntries() {
        if (containsError) return
        launch {
            with(this@FormViewModel) {
                submitMultipleTimeEntries(this@createMultipleTimeEntries)
            }
        }
    }

    /**
     * The form's date and duration are read inside the coroutine. If either is null, return@launch
     * logs the error and leaves the coroutine without calling the repository.
     */
    internal fun FormUiState.TimeEntryUiState.editTimeDurationEntry(id: String) {
        if (containsError) return
        isProgressing.value = true

        launch {
            timeCardFormRepository.editTimeDurationEntry(
                id = id,
                isMyTimeCardView = parameters.isMyTimeCardView,
                employeeAndCompanyId = parameters.employeeAndCompanyId,
                relativeDate = date.value ?: return@launch Logger.error(
                    "Date cannot be null.",
                    LogCategory.TimeCardManagement,
                ),
                duration = duration.value ?: return@launch Logger.error(
                    "Duration cannot be null.",
                    LogCategory.TimeCardManagement,
                ),
                costCenterIds = costCenters.value.costCenters.map { it.id },
                note = note.value.text ?: "",
            ).processSubmitResponse(FormResult.Edit(entryId = id, type = FormResult.EditType.Time))
        }
    }

    /**
     * Shared by create and edit. The caller's block does both the repository call and its
     * processSubmitResponse, so success and failure handling happen inside that block. entryId is
     * null for a create and the edited entry's id for an edit.
     */
    private fun addEditTimeEntry(
        timeEntryUi: FormUiState.TimeEntryUiState,
        entryId: String?,
        blockIfCorrectionReasonNotNeeded: suspend () -> Unit
    ) {
        if (timeEntryUi.containsError) return

        isProgressing.value = true

        // The cast to ScreenType.TimeEntry holds because processSave reaches this code only from
        // its TimeEntry branch.
        launch {
            // A correction request goes out when the form asks for one; otherwise the block
            // submits the entry itself.
            submitAddEditTimeEntry(
                state = timeEntryUi,
                entry = parameters.screenType as ScreenType.TimeEntry,
                entryId = entryId,
                blockIfCorrectionReasonNotNeeded = blockIfCorrectionReasonNotNeeded,
            )
        }
    }

    /**
     * Sends a new pay type entry built from the current form fields. The result is reported as
     * FormResult.Add with AddType.Event.
     */
    private fun createPayTypeEntry(payTypeEntryUi: FormUiState.PayTypeEntryUiState) {
        if (payTypeEntryUi.containsError) return

        isProgressing.value = true

        launch {
            val repository = timeCardFormRepository

            val employeeAndCompanyId = parameters.employeeAndCompanyId
            // The non-null checks below rely on the containsError guard.
            // A missing value throws here, inside the coroutine, after progress has already been
            // set.
            val date = requireNotNull(payTypeEntryUi.date.value)
            val allCostCenters = payTypeEntryUi.costCenters.value
            val selectedCostCentersIds = allCostCenters.costCenters.map(CostCenterAssignment::id)
            val duration = requireNotNull(payTypeEntryUi.duration.value)
            // In the employee's own view, the pay level and apply-to-overtime values are sent as
            // null. In a supervisor view, the selected values are sent. For example, a
            // supervisor's chosen pay level X is sent as X, but the same form in my time card view
            // sends null.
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
                costCenterIds = selectedCostCentersIds,
                duration = duration,
                payLevelType = payLevelValue,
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

    /**
     * Builds the updated entry from a copy of the one loaded for editing. Unlike
     * createPayTypeEntry, the pay level must be set here whatever the view, and apply-to-overtime
     * is sent as selected.
     */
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

            // The employee id is taken from the parameters rather than from the loaded entry. The
            // note is merged last by updateNote, according to the view role.
            val newPayTypeEntry = with(payTypeEntryUi) {
                updateNote(
                    payTypeEntry = oldPayTypeEntry.copy(
                        employeeId = parameters.employeeAndCompanyId.employeeId,
                        relativeDate = requireNotNull(date.value),
                        duration = requireNotNull(duration.value),
                        costCenterIds = payTypeEntryUi.costCenters.value.costCenters
                            .map(CostCenterAssignment::id),
                        payLevel = requireNotNull(payLevelType.value.selected),
                        applyToOvertime = applyToOvertime.value.selected,
                        payType = requireNotNull(typeSelection.value.selected)
                    ),
                    note = note.value.text
                )
            }

            val response = repository.editPayTypeEntry(
                employeeAndCompanyId = employeeAndCompanyId,
                oldPayTypeEntry = oldPayTypeEntry,
                updatedPayTypeEntry = newPayTypeEntry,
                isMyTimeCardView = parameters.isMyTimeCardView,
                payPeriodId = payPeriodId
            )

            response.processSubmitResponse(
                FormResult.Edit(
                    entryId = oldPayTypeEntry.id,
                    type = FormResult.EditType.Event
                )
            )
        }
    }

    /**
     * A null note keeps both stored notes. A non-null note replaces only the note of the current
     * view's role. For example, a supervisor's note "ok" sets supervisorNote to "ok" and keeps
     * employeeNote. An empty string is not null, so it clears the role's note.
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

    /**
     * A null id means a new adjustment and a non-null id means an edit of that adjustment. The
     * same id also chooses the FormResult through getAdjustmentSuccessEvent.
     */
    private fun submitRateAdjustment(
        rateFormUi: FormUiState.RateForm,
        id: String?
    ) {
        if (rateFormUi.containsError) return

        isProgressing.value = true

        launch {
            // amountValue must be non-null at this point, because the !! throws otherwise.
            // supervisorApproved is true in every view except the employee's own time card.
            submitRateAdjustmentUseCase(
                id = id,
                employeeAndCompanyId = parameters.employeeAndCompanyId,
                adjustment = AdjustmentSubmitData(
                    typeId = requireNotNull(rateFormUi.typeSelection.value).selected.id,
                    note = rateFormUi.note.value.text.orEmpty(),
                    costCenterIds = rateFormUi.costCenters.value.costCenters.map(CostCenterAssignment::id),
                    amountValue = rateFormUi.amountValue!!,
                    employeeId = parameters.employeeAndCompanyId.employeeId,
                    date = requireNotNull(rateFormUi.date.value),
                    type = when (rateFormUi) {
                        is FormUiState.PieceRateUiState -> RateAdjustmentType.Piece
                        is FormUiState.FlatRateUiState -> RateAdjustmentType.Flat
                    },
                    supervisorApproved = !parameters.isMyTimeCardView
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
     * Edit(entryId = "7", FlatRate), and a piece rate with a null id gives Add(PieceRate).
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
                entryId = id,
                type = FormResult.EditType.PieceRate
            )
        }

        is FormUiState.FlatRateUiState -> if (id == null) {
            FormResult.Add(
                type = FormResult.AddType.FlatRate
            )
        } else {
            FormResult.Edit(
                entryId = id,
                type = FormResult.EditType.FlatRate
            )
        }
    }

    // Sends the success event, or stops the progress and shows the error; the result itself is passed through.
    internal suspend fun Result<Unit>.processSubmitResponse(
        successEventResultType: FormResult,
    ): Result<Unit> =
        apply {
            // Both checks run on the same Result, so exactly one of them acts: success sends
            // FormSent, and failure resets progress and shows the error. The Result is returned as
            // it was, so callers can chain further calls.
            if (isSuccess) {
                _uiEvent.send(UiEvent.FormSent(successEventResultType))
            }
            exceptionOrNull()?.run {
                isProgressing.value = false
                // The cast expects every failure from these submits to be a DomainError.
                handleError(this as DomainError)
            }
        }

    /**
     * Each branch shows a banner and records the banner in analytics with its own error type. Only
     * InvalidDataError can mark form fields or offer a retry button.
     */
    private fun handleError(error: DomainError) {
        when (error) {
            is InvalidDataError -> {
                // Errors that point at a form field are shown on the fields themselves.
                val isInvalidFields = error.localizedErrors?.any {
                    // An error counts as a field error when any of its localized errors lists the
                    // errorField of any FieldType. For example, an error whose fields include one
                    // FieldType's errorField is set on the form, shows the general form banner,
                    // and is tracked with a null message.
                    FieldType.entries.any { enum -> it.fields?.contains(enum.errorField) == true }
                } == true
                val message = if (isInvalidFields) {
                    form.update { it?.setError(error) }
                    showErrorBanner(UiText.StringResource(R.string.tcm_forms_general_error))
                    null
                } else {
                    // findLast takes the message of the last localized error that has one. For
                    // example, messages [m1, null, m2] give m2.
                    val message = error.localizedErrors?.findLast { it.message != null }?.message
                    if (message != null) {
                        showErrorBanner(UiText.DynamicString(message))
                    } else {
                        // The retry button appears only when the error has no message and no field
                        // match, which is the one case that falls back to the common error text.
                        showErrorBanner(UiText.StringResource(R.string.tcm_common_error), showRetryButton = true)
                    }
                    message
                }
                // Runs for both the field branch and the message branch. The message is null when
                // the errors were shown on the fields.
                formsAnalyticsTracker.trackFormErrorBannerPresentation(
                    screenType = parameters.screenType,
                    errorType = InvalidData(message),
                    isMyTimeCardView = parameters.isMyTimeCardView,
                )
            }

            is NoInternetConnectionError -> {
                formsAnalyticsTracker.trackFormErrorBannerPresentation(
                    screenType = parameters.screenType,
                    errorType = NoInternet,
                    isMyTimeCardView = parameters.isMyTimeCardView,
                )
                // The banner text comes from the shared presentation module's resources, not from
                // the form module's resources.
                showErrorBanner(
                    uiText = UiText.StringResource(com.brivivio.zalratra.corepresentation.R.string.no_internet_connection),
                )
            }

            else -> {
                formsAnalyticsTracker.trackFormErrorBannerPresentation(
                    screenType = parameters.screenType,
                    errorType = Unknown,
                    isMyTimeCardView = parameters.isMyTimeCardView,
                )
                showErrorBanner(
                    uiText = UiText.StringResource(com.brivivio.zalratra.corepresentation.R.string.general_error),
                )
            }
        }
    }

    private fun hideErrorBanner() {
        errorBanner.value = UiState.Loaded.ErrorBannerUiState.Hidden
    }

    /**
     * showRetryButton is false by default. Only handleError sets it to true, for an
     * InvalidDataError with no usable message.
     */
    private fun showErrorBanner(uiText: UiText, showRetryButton: Boolean = false) {
        errorBanner.value = UiState.Loaded.ErrorBannerUiState.Shown(uiText, showRetryButton)
    }

    private fun showAcknowledgementDialog(description: String) {
        acknowledgementDialog.value = UiState.Loaded.AcknowledgementDialogUiState.Shown(description)
    }

    private fun hideAcknowledgementDialog() {
        acknowledgementDialog.value = UiState.Loaded.AcknowledgementDialogUiState.Hidden
    }

    /**
     * The validated copy replaces the stored form, so field errors appear even when saving stops.
     * isAdd is true for every screen that is not an edit. onNoError runs from inside the update
     * lambda, and only when no error was found.
     */
    private fun validateFieldsLocally(
        onNoError: (FormUiState) -> Unit,
    ) {
        form.update {
            it?.validateFields(
                isAdd = !parameters.screenType.isEdit,
            )?.apply {
                if (containsError) {
                    showErrorBanner(UiText.StringResource(R.string.tcm_forms_general_error))
                } else onNoError(this)
            }
        }
    }

    /**
     * Builds the range from the dates of the days worked on the time card, plus the date already
     * in the form. The result is null when the time card is unavailable or has no daysWorked list.
     */
    private fun getTimeCardDateRangeData(): DateRangeData? {
        val formUiState = getLoadedUiState()
        val existingFormDate = formUiState?.form?.date?.value
        return getEmployeeTimeCardUseCase.getTimeCard(
            payPeriodId = parameters.payPeriodId,
            employeeAndCompanyId = parameters.employeeAndCompanyId,
        )?.daysWorked?.map { it.date }?.let {
            DateRangeData(existingFormDate, it)
        }
    }

    /**
     * Each branch casts screenType to the kind that matches the form type, so the form and the
     * screen must always agree. A flat-rate form with a PieceRate screen would fail the cast.
     * Within each kind, Add passes no id and Edit passes the id of the edited item.
     */
    private fun FormUiState.processSave() {
        when (this) {
            is FormUiState.TimeEntryUiState -> {
                when (val screenType = parameters.screenType as ScreenType.TimeEntry) {
                    is ScreenType.TimeEntry.Add -> createTimeEntry()
                    is ScreenType.TimeEntry.Edit -> editTimeEntry(
                        screenType.value,
                    )
                    is ScreenType.TimeEntry.AddMultipleEntries ->
                        createMultipleTimeEntries()
                    is ScreenType.TimeEntry.EditDurationTimeEntry ->
                        editTimeDurationEntry(
                            screenType.value.id,
                        )
                }
            }

            is FormUiState.PayTypeEntryUiState -> {
                when (val screenType = parameters.screenType as ScreenType.PayTypeEntry) {
                    is ScreenType.PayTypeEntry.Add -> createPayTypeEntry(this)
                    is ScreenType.PayTypeEntry.Edit -> editPayTypeEntry(
                        this,
                        originalPayTypeEntry,
                    )
                }
            }

            is FormUiState.FlatRateUiState -> {
                when (val screenType = parameters.screenType as ScreenType.FlatRate) {
                    is ScreenType.FlatRate.Add -> submitRateAdjustment(
                        this,
                        null,
                    )
                    is ScreenType.FlatRate.Edit -> submitRateAdjustment(
                        this,
                        screenType.id,
                    )
                }
            }

            is FormUiState.PieceRateUiState -> {
                when (val screenType = parameters.screenType as ScreenType.PieceRate) {
                    is ScreenType.PieceRate.Add -> submitRateAdjustment(
                        this,
                        null,
                    )
                    is ScreenType.PieceRate.Edit -> submitRateAdjustment(
                        this,
                        screenType.id,
                    )
                }
            }
        }
    }

    /**
     * Returns null while the state is Loading or Error, so the handlers that use it do nothing
     * until a form has loaded.
     */
    private fun getLoadedUiState(): UiState.Loaded? = uiState.value as? UiState.Loaded

    /**
     * Null for pay type and rate forms, which makes the time pickers open at 00:00 there.
     */
    private fun getGetTimeEntryFormOrNull(): FormUiState.TimeEntryUiState? =
        getLoadedUiState()?.form as? FormUiState.TimeEntryUiState

    /**
     * Sent through _uiEvent and collected by the screen as uiEvent.
     */
    sealed interface UiEvent : PctyUiEvent {
        /** Used for when the form is successfully completed. */
        data class FormSent(val result: FormResult) : UiEvent

        /** Used to navigate to the costCenters screen */
        data class NavigateToCostCenters(val navArgs: CostCentersNavArgs) : UiEvent

        /** Used to navigate to the Type selection screen */
        data class NavigateToTypeSelection(val navArgs: TypeSelectionNavArgs) : UiEvent

        /** Used to navigate to the Recurrence screen */
        data class NavigateToRecurrence(val navArgs: RecurrenceNavArgs) : UiEvent

        /** Used to navigate to the Adjust Flat Amount screen */
        data class AdjustFlatAmount(val navArgs: AdjustmentAmountNavArgs) : UiEvent

        /** Triggered when the UI should launch a date picker dialog */
        data class ShowDatePickerDialog(
            val dateRangeData: DateRangeData,
        ) : UiEvent

        /**
         * Triggered when the UI should launch a time picker dialog.
         *
         * @param type - which kind of time the picker selects
         * @param time - starting time for the initial state of the picker
         * @param is24HourFormat - user preference in the clock face for (AM/PM) versus 24 hour time
         */
        data class ShowTimePickerDialog(
            val type: TimeType,
            val time: LocalTime,
            val is24HourFormat: Boolean,
        ) : UiEvent

        /** Triggered when the UI should navigate up */
        data object NavigateUp : UiEvent

        /** Triggered when the UI should clear focus. */
        data object ClearFocus : UiEvent
    }

    /**
     * Gives every state the same overlay fields, so the screen can read the title, progress,
     * banner and dialog without first checking which state it has.
     */
    sealed interface UiState {
        val title: UiText
        val isProgressing: Boolean
        val errorBanner: Loaded.ErrorBannerUiState
        val acknowledgementDialog: Loaded.AcknowledgementDialogUiState

        data class Error(override val title: UiText) : UiState {
            /**
             * There is no assignment inside the class and the setter is private, so an Error state
             * never reports progress.
             */
            override var isProgressing: Boolean = false
                private set
            override val errorBanner: Loaded.ErrorBannerUiState = Loaded.ErrorBannerUiState.Hidden
            override val acknowledgementDialog: Loaded.AcknowledgementDialogUiState = Loaded.AcknowledgementDialogUiState.Hidden
        }
        data class Loading(override val title: UiText) : UiState {
            /**
             * As in Error, progress stays false and both overlays stay hidden while loading.
             */
            override var isProgressing: Boolean = false
                private set
            override val errorBanner: Loaded.ErrorBannerUiState = Loaded.ErrorBannerUiState.Hidden
            override val acknowledgementDialog: Loaded.AcknowledgementDialogUiState = Loaded.AcknowledgementDialogUiState.Hidden
        }
        /**
         * The only state that carries the form and the real progress, banner and dialog values
         * taken from the combined flows.
         */
        data class Loaded(
            val form: FormUiState?,
            override val errorBanner: ErrorBannerUiState,
            override val acknowledgementDialog: AcknowledgementDialogUiState = AcknowledgementDialogUiState.Hidden,
            override val isProgressing: Boolean,
            override val title: UiText
        ) : UiState {

            /**
             * Shown carries the text to display and whether a retry button is offered.
             */
            sealed class ErrorBannerUiState {
                data object Hidden : ErrorBannerUiState()
                data class Shown(
                    val message: UiText,
                    val showRetryButton: Boolean
                ) : ErrorBannerUiState()
            }

            /**
             * Shown carries the acknowledgement text from the time card settings or the pay type
             * form.
             */
            sealed class AcknowledgementDialogUiState {
                data object Hidden : AcknowledgementDialogUiState()
                data class Shown(
                    val description: String
                ) : AcknowledgementDialogUiState()
            }
        }
    }
}

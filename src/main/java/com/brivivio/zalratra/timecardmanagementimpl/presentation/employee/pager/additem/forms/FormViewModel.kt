package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.GetSystem24TimeFormatUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.costcentersapi.domain.usecases.GetCostCentersCodeUseCase
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.TimeCardFormRepository
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetEmployeeTimeCardUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.SubmitRateAdjustmentUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetFlatRateAdjustmentFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetPayTypeEntryFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetPieceRateAdjustmentFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.form.GetTimeEntryFormDataUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.CreateAddEditTimeCorrectionUseCase
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.costcenters.CostCentersNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.isEdit
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.title
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

class FormViewModel(
    formParameters: FormParameters,
    private val timeCardFormRepository: TimeCardFormRepository,
    private val submitRateAdjustmentUseCase: SubmitRateAdjustmentUseCase,
    private val formsAnalyticsTracker: FormsAnalyticsTracker,
    private val getEmployeeTimeCardUseCase: GetEmployeeTimeCardUseCase,
    private val getSystem24TimeFormatUseCase: GetSystem24TimeFormatUseCase,
    private val getTimeEntryFormDataUseCase: GetTimeEntryFormDataUseCase,
    private val getPayTypeEntryFormDataUseCase: GetPayTypeEntryFormDataUseCase,
    private val getFlatRateAdjustmentFormDataUseCase: GetFlatRateAdjustmentFormDataUseCase,
    private val getPieceRateAdjustmentFormDataUseCase: GetPieceRateAdjustmentFormDataUseCase,
    private val getCostCentersCodeUseCase: GetCostCentersCodeUseCase,
    private val createAddEditTimeCorrectionUseCase: CreateAddEditTimeCorrectionUseCase,
) : ViewModelWithParameters<FormParameters>(), UserSessionViewModel, FormContract {

    /**
     * This must be assigned before it is read; an earlier read throws.
     */
    private lateinit var originalPayTypeEntry: PayTypeEntry

    private val parametersFlow: MutableStateFlow<FormParameters> = MutableStateFlow(formParameters)
    private val parameters: FormParameters
        get() = parametersFlow.value

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Stays null until a form has been loaded.
     */
    private val form = MutableStateFlow<FormUiState?>(null)
    /**
     * Starts as true so the first combined state is Loading, the same as the initial value below.
     */
    private val isLoading = MutableStateFlow(true)
    private val isError = MutableStateFlow(false)
    private val isProgressing = MutableStateFlow(false)
    private val errorBanner = MutableStateFlow<UiState.Loaded.ErrorBannerUiState>(UiState.Loaded.ErrorBannerUiState.Hidden)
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
            // The order of these checks sets priority: loading hides any error, and an error hides
            // the form. The values indices follow the argument order of combine, so reordering the
            // flows breaks every cast here.
            when {
                values[0] as Boolean -> UiState.Loading(loadingTitle = title)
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
            loadingTitle = parameters.screenType.title,
        )
    )

    init {
        formsAnalyticsTracker.trackFormScreenPresentation(parameters.screenType, parameters.isMyTimeCardView)
        loadData()
        observeErrorStateForAnalytics()
    }

    fun reinitialize(parameters: FormParameters) {
        // Equal parameters are ignored, so the same form keeps its loaded state and no second
        // presentation event is tracked.
        if (parametersFlow.value != parameters) {
            formsAnalyticsTracker.trackFormScreenPresentation(parameters.screenType, parameters.isMyTimeCardView)
            // The banner is cleared before the new parameters are published, so the new screen's
            // title never appears together with the old screen's banner.
            errorBanner.value = UiState.Loaded.ErrorBannerUiState.Hidden
            parametersFlow.value = parameters
            loadData()
        }
    }

    /**
     * Only true values pass the filter. A state flow drops a value equal to the current one, so
     * the error is tracked once each time isError turns true, not again while it stays true.
     */
    private fun observeErrorStateForAnalytics() {
        isError.filter { it }
            .onEach {
                // The parameters are read when the error appears, so after reinitialize the event
                // carries the current screen type.
                formsAnalyticsTracker.trackFormErrorPresentation(parameters.screenType, parameters.isMyTimeCardView)
            }.launchIn(viewModelScope)
    }

    //region Events
    override fun onDispose() {
        // Both overlays are hidden here so they do not show again when the screen returns.
        hideErrorBanner()
        hideAcknowledgementDialog()
    }

    override fun onCloseButtonClick() {
        closeForm()
    }

    override fun onSaveButtonClick() {
        // Saving does nothing unless the state is Loaded and holds a form.
        getLoadedUiState()?.form?.let { currentForm ->
            formsAnalyticsTracker.trackFormSaveButtonTapped(currentForm, parameters.isMyTimeCardView)
            clearFocus()
            // Any old banner is removed before validation runs again.
            hideErrorBanner()
            validateFieldsLocally { form ->
                if (form is FormUiState.TimeEntryUiState && form.isAcknowledgementRequired()) {
                    showAcknowledgementDialog(form.timeCardSettings.timesheetAcknowledgementText)
                } else if (form is FormUiState.PayTypeEntryUiState) {
                    if (form.isAcknowledgementRequired()) {
                        showAcknowledgementDialog(form.acknowledgementText)
                    } else {
                        processSave(form)
                    }
                } else {
                    processSave(form)
                }
            }
        }
    }

    override fun onCostCentersClick() {
        // Sending to the channel can suspend, so it runs in a coroutine.
        launch {
            _uiEvent.send(
                UiEvent.NavigateToCostCenters(
                    CostCentersNavArgs(
                        employeeId = parameters.employeeAndCompanyId.employeeId,
                        companyId = parameters.employeeAndCompanyId.companyId,
                        costCenterSelection = getLoadedUiState()?.form?.costCenters?.value?.costCenters?.let { CostCenterSelection(it) },
                        isEdit = parameters.screenType.isEdit,
                        isManagerAdjustment = parameters.isMyTimeCardView.not(),
                        isMyTimeCard = parameters.isMyTimeCardView
                    )
                )
            )
        }
    }
    //endregion
}

package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.error.DomainError
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.event.PayTypeEntry
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.GetEmployeeTimeCardUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker.ErrorBannerTrackType.InvalidData
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker.ErrorBannerTrackType.NoInternet
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.FormsAnalyticsTracker.ErrorBannerTrackType.Unknown
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FieldType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormParameters
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.ScreenType
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.isEdit
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.setError
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.validateFields
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

internal class FormViewModel(
    private val formsAnalyticsTracker: FormsAnalyticsTracker,
    private val getEmployeeTimeCardUseCase: GetEmployeeTimeCardUseCase,
) : ViewModelWithParameters<FormParameters>(), UserSessionViewModel, FormContract {

    private val _uiEvent = UiEventChannel<UiEvent>()

    /**
     * Null until a form is loaded. Updates and validation on a null form do nothing.
     */
    private val form: MutableStateFlow<FormUiState?> = MutableStateFlow(null)
    private val isProgressing = MutableStateFlow(false)
    /**
     * The error banner and the acknowledgement dialog both start hidden.
     */
    private val errorBanner = MutableStateFlow<UiState.Loaded.ErrorBannerUiState>(
        UiState.Loaded.ErrorBannerUiState.Hidden,
    )
    private val acknowledgementDialog =
        MutableStateFlow<UiState.Loaded.AcknowledgementDialogUiState>(
            UiState.Loaded.AcknowledgementDialogUiState.Hidden,
        )
    private lateinit var originalPayTypeEntry: PayTypeEntry

    private val uiState: StateFlow<UiState>

    // Sends the success event, or stops the progress and shows the error; the result itself is passed through.
    private suspend fun Result<Unit>.processSubmitResponse(
        successEventResultType: FormResult,
    ): Result<Unit> =
        apply {
            if (isSuccess) {
                _uiEvent.send(UiEvent.FormSent(successEventResultType))
            }
            exceptionOrNull()?.run {
                // Progress is cleared only on failure. After success it stays on while FormSent is
                // delivered.
                isProgressing.value = false
                // Every failure is expected to be a DomainError; any other exception type makes
                // this cast throw ClassCastException instead of showing a banner.
                handleError(this as DomainError)
            }
        }

    private fun handleError(error: DomainError) {
        when (error) {
            is InvalidDataError -> {
                // Errors that point at a form field are shown on the fields themselves.
                val isInvalidFields = error.localizedErrors?.any {
                    // A localized error counts as a field error only if its fields list names some
                    // FieldType.errorField. A null fields list never matches.
                    FieldType.entries.any { enum -> it.fields?.contains(enum.errorField) == true }
                } == true
                // Stays null when the errors land on fields, so analytics then records
                // InvalidData(null).
                val message = if (isInvalidFields) {
                    form.update { it?.setError(error) }
                    showErrorBanner(UiText.StringResource(R.string.tcm_forms_general_error))
                    null
                } else {
                    // With several messages, the last non-null one is shown.
                    val message = error.localizedErrors?.findLast { it.message != null }?.message
                    if (message != null) {
                        showErrorBanner(UiText.DynamicString(message))
                    } else {
                        // Retry is offered only when the server sent no usable message.
                        showErrorBanner(UiText.StringResource(R.string.tcm_common_error), showRetryButton = true)
                    }
                    message
                }
                formsAnalyticsTracker.trackFormErrorBannerPresentation(
                    screenType = parameters.screenType,
                    errorBannerTrackType = InvalidData(message),
                    isMyTimeCardView = parameters.isMyTimeCardView,
                )
            }

            is NoInternetConnectionError -> {
                formsAnalyticsTracker.trackFormErrorBannerPresentation(
                    screenType = parameters.screenType,
                    errorBannerTrackType = NoInternet,
                    isMyTimeCardView = parameters.isMyTimeCardView,
                )
                showErrorBanner(
                    uiText = UiText.StringResource(com.brivivio.zalratra.corepresentation.R.string.no_internet_connection),
                )
            }

            else -> {
                formsAnalyticsTracker.trackFormErrorBannerPresentation(
                    screenType = parameters.screenType,
                    errorBannerTrackType = Unknown,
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

    private fun showErrorBanner(uiText: UiText, showRetryButton: Boolean = false) {
        errorBanner.value = UiState.Loaded.ErrorBannerUiState.Shown(uiText, showRetryButton)
    }

    private fun showAcknowledgementDialog(description: String) {
        acknowledgementDialog.value = UiState.Loaded.AcknowledgementDialogUiState.Shown(description)
    }

    private fun hideAcknowledgementDialog() {
        acknowledgementDialog.value = UiState.Loaded.AcknowledgementDialogUiState.Hidden
    }

    private fun validateFieldsLocally(
        onNoError: (FormUiState) -> Unit,
    ) {
        // update may re-run this lambda if the form changes concurrently, so the banner or
        // onNoError can fire more than once. The validated form is written back either way, so
        // field errors stay visible. A null form skips both.
        form.update {
            it?.validateFields(
                isAddingScreenType = !parameters.screenType.isEdit(),
            )?.apply {
                if (containsError) {
                    showErrorBanner(UiText.StringResource(R.string.tcm_forms_general_error))
                } else onNoError(this)
            }
        }
    }

    /**
     * Returns null when the use case has no time card or no daysWorked. existingFormDate is null
     * until the state is loaded or the form has a date.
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

    private fun FormUiState.processSave() {
        when (this) {
            is FormUiState.TimeEntryUiState -> {
                // The cast assumes the screen type belongs to the same family as the form state,
                // for example a TimeEntry form with a TimeEntry screen. A mismatch throws
                // ClassCastException.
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
                    is ScreenType.PayTypeEntry.Add -> createPayTypeEntry()
                    is ScreenType.PayTypeEntry.Edit -> editPayTypeEntry(
                        originalPayTypeEntry,
                    )
                }
            }

            is FormUiState.FlatRateUiState -> {
                when (val screenType = parameters.screenType as ScreenType.FlatRate) {
                    is ScreenType.FlatRate.Add -> submitRateAdjustment(
                        null,
                    )
                    is ScreenType.FlatRate.Edit -> submitRateAdjustment(
                        screenType.id,
                    )
                }
            }

            is FormUiState.PieceRateUiState -> {
                when (val screenType = parameters.screenType as ScreenType.PieceRate) {
                    is ScreenType.PieceRate.Add -> submitRateAdjustment(
                        null,
                    )
                    is ScreenType.PieceRate.Edit -> submitRateAdjustment(
                        screenType.id,
                    )
                }
            }
        }
    }

    /**
     * Null while uiState is in any non-Loaded state.
     */
    private fun getLoadedUiState(): UiState.Loaded? = uiState.value as? UiState.Loaded

    private fun getGetTimeEntryFormOrNull(): FormUiState.TimeEntryUiState? =
        getLoadedUiState()?.form as? FormUiState.TimeEntryUiState
}

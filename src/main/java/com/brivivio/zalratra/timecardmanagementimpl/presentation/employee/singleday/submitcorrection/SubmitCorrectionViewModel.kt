/*
 * Drives a screen where an employee writes a note and submits a request to remove a time punch.
 * The note is kept in SavedStateHandle and combined with banner, processing and field-error flows
 * into one UiState. Submitting checks the required note, clears focus and calls the use case. On
 * success it sends an event to navigate back carrying the note and a success flag; on failure it
 * shows an error banner. Every text edit also sends the current note as result data.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.submitcorrection

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText.DynamicString
import com.brivivio.zalratra.designsystem.utils.UiText.StringResource
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.CreateRemoveTimeCorrectionUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.SubmitCorrectionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState.General
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState.Hidden
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine

internal class SubmitCorrectionViewModel(
    private val createRemoveTimeCorrectionUseCase: CreateRemoveTimeCorrectionUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel {
    /**
     * Read once at construction; supplies the ids, the note limit and required flag, and the base
     * object for every result sent back.
     */
    private val navArgs =
        SubmitCorrectionScreenDestination.argsFrom(savedStateHandle).navArgs
    /**
     * The nav-arg note is only the starting value when the key is not yet stored; writes in
     * onTextChange update this flow.
     */
    private val note = savedStateHandle.getStateFlow(NOTE_TEXT_KEY, navArgs.note)
    private val errorBannerState = MutableStateFlow<ErrorBannerState>(Hidden)
    private val isProcessing = MutableStateFlow(false)
    private val isFieldError = MutableStateFlow(false)

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Until the first combined emission, the initial state uses the defaults: not processing, no
     * field error and a hidden banner.
     */
    val uiState: StateFlow<UiState> =
        combine(note, errorBannerState, isProcessing, isFieldError) { note, errorBannerState, isProcessing, isFieldError ->
            UiState(
                note = note,
                isProcessing = isProcessing,
                isFieldError = isFieldError,
                errorBannerState = errorBannerState,
                noteMaxLength = navArgs.noteMaxLength,
                isNoteRequired = navArgs.isNoteRequired,
            )
        }.stateInWhileSubscribed(
            this,
            UiState(
                note = note.value,
                noteMaxLength = navArgs.noteMaxLength,
                isNoteRequired = navArgs.isNoteRequired,
            )
        )

    fun onSubmitClick() {
        launch {
            // If the field is required and there is no note, then show error state in the text field and return
            if (uiState.value.isNoteRequired && uiState.value.note.isBlank()) {
                isFieldError.value = true
                return@launch
            }

            _uiEvent.send(UiEvent.ClearFocus)

            // Hides any banner from an earlier failed attempt so it is not shown while the new
            // request runs.
            errorBannerState.value = Hidden
            isProcessing.value = true

            removeTimeCorrection(
                employeeAndCompanyId = navArgs.employeeAndCompanyId,
                punchGuid = navArgs.entryId
            )

            // Reached after either fold branch, so the spinner is cleared on success and on a
            // handled failure.
            isProcessing.value = false
        }
    }

    private suspend fun removeTimeCorrection(
        employeeAndCompanyId: EmployeeAndCompanyId,
        punchGuid: String
    ) {
        // note.value is read at call time, so the request carries the latest edited text.
        createRemoveTimeCorrectionUseCase.createRemoveTimeCorrection(
            employeeAndCompanyId = employeeAndCompanyId,
            punchGuid = punchGuid,
            note = note.value,
            // Corrections are requested from the employee's own time card.
            isMyTimeCardView = true
        ).fold(
            onSuccess = {
                _uiEvent.send(
                    UiEvent.NavigateBackWithResult(createSubmitCorrectionData(true))
                )
            },
            onFailure = ::showErrorBanner
        )
    }

    /**
     * Only an InvalidDataError with a non-null localized message produces a dynamic message; any
     * other mapped error gives the general error string.
     */
    private fun showErrorBanner(throwable: Throwable) {
        val error = throwable.mapToDomainError() as? InvalidDataError

        // Show a general error if there is no mapped error, else show the error's localizedError
        val message = error?.getLocalizedError()?.let(::DynamicString)
            ?: StringResource(R.string.general_error)

        errorBannerState.value = General(message)
    }

    fun onTextChange(note: String) {
        // Any edit clears the error set by a blank required submit.
        isFieldError.value = false

        savedStateHandle[NOTE_TEXT_KEY] = note

        // Sends the current note with isSuccessfullySaved false, so whoever collects result data
        // always holds the latest text.
        setResultData()
    }

    private fun setResultData() {
        launch {
            _uiEvent.send(UiEvent.SetResultData(createSubmitCorrectionData(false)))
        }
    }

    /**
     * copy keeps every other nav argument unchanged and only replaces the note and the saved flag.
     */
    private fun createSubmitCorrectionData(isSuccessfullySaved: Boolean) =
        navArgs.copy(
            note = note.value,
            isSuccessfullySaved = isSuccessfullySaved
        )

    /**
     * noteMaxLength and isNoteRequired never change after creation, because they come from the nav
     * args.
     */
    data class UiState(
        val note: String,
        val isProcessing: Boolean = false,
        val isFieldError: Boolean = false,
        val errorBannerState: ErrorBannerState = Hidden,
        val noteMaxLength: Int,
        val isNoteRequired: Boolean,
    )

    /**
     * ClearFocus is sent before the request, SetResultData on each edit, and
     * NavigateBackWithResult only after a successful request.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object ClearFocus : UiEvent
        data class SetResultData(val submitCorrectionData: SubmitCorrectionData) : UiEvent
        data class NavigateBackWithResult(val submitCorrectionData: SubmitCorrectionData) : UiEvent
    }

    private companion object {
        const val NOTE_TEXT_KEY = "noteText"
    }
}

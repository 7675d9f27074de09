/*
 * Drives a confirm screen where a correction is approved or denied with a note that may be
 * required. Starting state comes from the navigation arguments, and user actions update a single
 * UiState flow. One-off effects go out through a UiEvent channel: close, clear focus, result data
 * and submit finished. Submitting checks the note, then asks the repository to set the status that
 * matches the quick action. A failure shows an error banner, a success emits OnSubmitFinished, and
 * note edits or a resume with text push the current note as unsaved result data.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.correction

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.extensions.isNotNullOrBlank
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.error.InvalidDataError
import com.brivivio.zalratra.coredomain.usecases.error.mapToDomainError
import com.brivivio.zalratra.corepresentation.R as CorePresentationR
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.CorrectionStatus
import com.brivivio.zalratra.timecardmanagementimpl.domain.repository.DayEntriesRepository
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.ConfirmActionScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.EntryQuickAction
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.correction.ErrorBannerState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class ConfirmActionViewModel(
    private val dayEntriesRepository: DayEntriesRepository,
    private val singleDayAnalyticsTracker: SingleDayAnalyticsTracker,
    savedStateHandle: SavedStateHandle,
) : ViewModel(), UserSessionViewModel, ConfirmActionScreenContract {

    /**
     * The arguments supply the company and correction ids, the quick action and the note settings;
     * they are read once and reused by every request and result payload.
     */
    private val navArgs = ConfirmActionScreenDestination.argsFrom(savedStateHandle)

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * The initial state mirrors the arguments, so a note passed in appears prefilled and the
     * requirement and length limit come from the caller.
     */
    private val _uiState = MutableStateFlow(
        UiState(
            quickAction = navArgs.quickAction,
            note = navArgs.note,
            isNoteRequired = navArgs.isNoteRequired,
            noteMaxLength = navArgs.noteMaxLength,
        )
    )
    val uiState = _uiState.asStateFlow()

    override fun onCloseButtonClick() {
        launch { _uiEvent.send(UiEvent.OnClose) }
    }

    override fun onCancelButtonClick() {
        singleDayAnalyticsTracker.trackCancelTapped(navArgs.quickAction)
        launch {
            _uiEvent.send(UiEvent.OnClose)
        }
    }

    override fun onSubmitButtonClick() {
        // Validation runs before any side effect: an invalid note only sets the banner, with no
        // analytics, focus change or request.
        if (!uiState.value.isNoteValid()) {
            _uiState.update { it.copy(errorBannerState = ErrorBannerState.NoteRequiredError) }
            return
        }

        clearFocus()
        clearError()
        singleDayAnalyticsTracker.trackSubmitTapped(navArgs.quickAction)

        // The note is read before launching, so the request sends the text present at tap time.
        val comment = uiState.value.note
        setPrimaryButtonProcessing(true)
        launch {
            dayEntriesRepository.updateCorrection(
                companyId = navArgs.companyId,
                correctionId = navArgs.correctionId,
                status = when (navArgs.quickAction) {
                    // Approve maps to Approved and Deny maps to Denied; the quick action alone
                    // decides the status sent.
                    EntryQuickAction.ResolveAction.Approve -> CorrectionStatus.Approved
                    EntryQuickAction.ResolveAction.Deny -> CorrectionStatus.Denied
                },
                supervisorComment = comment
            ).onFailure { error ->
                singleDayAnalyticsTracker.trackCorrectionErrorBannerPresentation(navArgs.quickAction)
                // Only an InvalidDataError supplies a message shown as-is; any other error, or a
                // null localized message, falls back to the generic error string resource.
                val localizedError = (error.mapToDomainError() as? InvalidDataError)?.getLocalizedError()
                _uiState.update {
                    val uiText = localizedError?.let { message ->
                        UiText.DynamicString(message)
                    } ?: UiText.StringResource(CorePresentationR.string.general_error)

                    it.copy(errorBannerState = ErrorBannerState.General(uiText))
                }
            }.onSuccess {
                // This is the only place that marks the data as successfully saved; forceRefresh
                // stays false.
                _uiEvent.send(
                    UiEvent.OnSubmitFinished(
                        createCorrectionData(isSuccessfullySaved = true, forceRefresh = false)
                    )
                )
            }
            setPrimaryButtonProcessing(false)
        }
    }

    override fun onCommentChange(comment: String) {
        // Editing clears any banner, so a NoteRequiredError disappears as soon as the user types.
        _uiState.update { it.copy(note = comment, errorBannerState = ErrorBannerState.Hidden) }
        setResultData()
    }

    fun onResume() {
        // An empty note sends nothing on resume, but a note of only spaces is still sent, because
        // emptiness rather than blankness is checked.
        if (uiState.value.note.isNotEmpty()) {
            setResultData()
        }
    }

    private fun setResultData() {
        launch {
            _uiEvent.send(
                UiEvent.SetResultData(createCorrectionData(isSuccessfullySaved = false, forceRefresh = false))
            )
        }
    }

    private fun clearFocus() {
        launch {
            _uiEvent.send(UiEvent.ClearFocus)
        }
    }

    private fun clearError() {
        _uiState.update { it.copy(errorBannerState = ErrorBannerState.Hidden) }
    }

    private fun setPrimaryButtonProcessing(isProcessing: Boolean) {
        _uiState.update { it.copy(isProcessing = isProcessing) }
    }

    /**
     * Reads the note from the current uiState rather than from the value captured at submit.
     */
    private fun createCorrectionData(isSuccessfullySaved: Boolean, forceRefresh: Boolean) =
        ConfirmationData(
            id = navArgs.correctionId,
            note = uiState.value.note,
            quickAction = navArgs.quickAction,
            isSuccessfullySaved = isSuccessfullySaved,
            forceRefresh = forceRefresh,
        )

    data class UiState(
        val quickAction: EntryQuickAction.ResolveAction,
        val note: String = "",
        val isProcessing: Boolean = false,
        val errorBannerState: ErrorBannerState = ErrorBannerState.Hidden,
        val noteMaxLength: Int,
        val isNoteRequired: Boolean,
    ) {
        // Valid when no note is required or the note has non-blank text; for example, required
        // with "  " is invalid, while not required with "" is valid.
        fun isNoteValid(): Boolean = !isNoteRequired || note.isNotNullOrBlank()
    }

    sealed interface UiEvent : PctyUiEvent {
        data object OnClose : UiEvent
        data class OnSubmitFinished(val confirmationData: ConfirmationData) : UiEvent
        data object ClearFocus : UiEvent
        data class SetResultData(val confirmationData: ConfirmationData) : UiEvent
    }
}

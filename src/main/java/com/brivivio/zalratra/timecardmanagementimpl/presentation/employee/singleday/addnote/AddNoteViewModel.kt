/*
 * Runs the add/edit note screen state from its navigation arguments. The note text lives in the
 * SavedStateHandle, and loading, submit-error and empty-note flags live in local flows. These are
 * combined into one UiState that also carries labels picked once from isEditing. Each text edit
 * republishes the draft as result data. Submit validates the text, skips the save when nothing
 * changed, and otherwise calls the use case. It then emits navigation events through a channel
 * that the screen collects.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.addnote

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.entry.NoteUpdateData
import com.brivivio.zalratra.timecardmanagementimpl.domain.usecase.singleday.AddNoteUseCase
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.AddNoteScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.SingleDayAnalyticsTracker
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.AddNoteData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update

private const val NOTE_TEXT_ARG_KEY = "noteText"

internal class AddNoteViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val addNoteUseCase: AddNoteUseCase,
    private val singleDayAnalyticsTracker: SingleDayAnalyticsTracker,
) : ViewModel(), UserSessionViewModel {

    /**
     * Read once at construction, so the edit flag, labels and original note stay fixed for the
     * life of this instance.
     */
    private val navArgs: AddNoteNavArgs = AddNoteScreenDestination.argsFrom(savedStateHandle)
    private val addNoteData: AddNoteData = navArgs.data

    /**
     * Starts from the passed-in text; later writes to KEY_NOTE_TEXT in onNoteTextChange update
     * this flow.
     */
    private val note: StateFlow<String> =
        savedStateHandle.getStateFlow(KEY_NOTE_TEXT, addNoteData.noteText)

    private val title = UiText.StringResource(
        if (addNoteData.isEditing) {
            R.string.tcm_single_day_view_edit_note_title
        } else {
            R.string.tcm_single_day_view_add_note_title
        }
    )

    private val ctaText = UiText.StringResource(
        if (addNoteData.isEditing) {
            com.brivivio.zalratra.corepresentation.R.string.save
        } else {
            com.brivivio.zalratra.corepresentation.R.string.submit
        }
    )
    private val errorMessage = UiText.StringResource(
        if (addNoteData.isEditing) {
            R.string.tcm_single_day_view_note_save_error
        } else {
            R.string.tcm_single_day_view_note_submit_error
        }
    )

    /**
     * One-shot events for the screen, exposed as a Flow just below.
     */
    private val _uiEvent = UiEventChannel<UiEvent>()

    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    private val isLoading = MutableStateFlow(false)
    private val isError = MutableStateFlow(false)
    private val isNoteEmptyError = MutableStateFlow(false)

    /**
     * Title, button text, error message and maxLength never change, so only the four flows drive
     * new states.
     */
    val uiState: StateFlow<UiState> = combine(
        note,
        isLoading,
        isError,
        isNoteEmptyError,
    ) { note, isLoading, isError, isNoteEmptyError ->
        UiState(
            note = note,
            isLoading = isLoading,
            isError = isError,
            errorMessage = errorMessage,
            isNoteEmptyError = isNoteEmptyError,
            title = title,
            ctaText = ctaText,
            maxLength = addNoteData.maxLength,
        )
    }.stateInWhileSubscribed(
        UiState(
            note = note.value,
            isLoading = false,
            isError = false,
            errorMessage = errorMessage,
            isNoteEmptyError = false,
            title = title,
            ctaText = ctaText,
            maxLength = addNoteData.maxLength,
        )
    )

    fun onNoteTextChange(text: String) {
        // Edits are dropped while a save is running, so the text cannot change under an in-flight
        // request.
        if (isLoading.value.not()) {
            isNoteEmptyError.update { false }
            savedStateHandle[KEY_NOTE_TEXT] = text
            setResultData()
        }
    }

    /**
     * The tap is tracked every time, even when validation stops the save or nothing changed.
     */
    fun onSubmitClick() {
        singleDayAnalyticsTracker.trackAddNoteSubmitTapped(navArgs.isMyTimeCardView)
        val note = uiState.value.note
        launch {
            // Three outcomes. For example, with originalNote "Late", the text "  " raises the
            // empty-note error, "Late" just navigates up, and "Late arrival" is sent to the use
            // case.
            if (note.isBlank()) {
                isNoteEmptyError.update { true }
            } else if (note != addNoteData.originalNote) {
                // Clears any earlier failure before retrying. The loading flag also blocks text
                // edits.
                isError.update { false }
                isLoading.update { true }
                val result = addNoteUseCase(
                    data = createNoteUpdateData(note),
                    employeeAndCompanyId = navArgs.employeeAndCompanyId,
                    isMyTimeCardView = navArgs.isMyTimeCardView,
                    payPeriodId = navArgs.payPeriodId,
                )
                // On failure the screen stays open with the error shown. On success it leaves with
                // the saved flag set to true.
                result.onFailure {
                    isError.update { true }
                }.onSuccess {
                    _uiEvent.send(UiEvent.NavigateBackWithResult(addNoteData = createAddNoteData(true)))
                }
                // Reset after either outcome, so edits and retries are possible again after a
                // failure.
                isLoading.update { false }
            } else {
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }
    }

    /**
     * Same navigation as cancel, but without the analytics call.
     */
    fun onCloseClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onCancelClick() {
        singleDayAnalyticsTracker.trackAddNoteCancelTapped(navArgs.isMyTimeCardView)
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onResume() {
        // Republish the current note as result data when it differs from the original one
        if (addNoteData.originalNote != savedStateHandle.get<String>(KEY_NOTE_TEXT)) {
            setResultData()
        }
    }

    /**
     * Sent with isSuccessfullySaved false, which marks the result as an unsaved draft rather than
     * a completed save.
     */
    private fun setResultData() {
        launch {
            _uiEvent.send(UiEvent.SetResultData(createAddNoteData(false)))
        }
    }

    /**
     * Copies every nav-arg field except noteText, which takes the current text, and the saved
     * flag.
     */
    private fun createAddNoteData(isSuccessfullySaved: Boolean): AddNoteData {
        return AddNoteData(
            id = addNoteData.id,
            employeeId = addNoteData.employeeId,
            noteText = note.value,
            originalNote = addNoteData.originalNote,
            type = addNoteData.type,
            isSuccessfullySaved = isSuccessfullySaved,
            maxLength = addNoteData.maxLength,
            isEditing = addNoteData.isEditing,
        )
    }

    /**
     * The nav-arg type is passed to the use case as entryType.
     */
    private fun createNoteUpdateData(note: String): NoteUpdateData {
        return NoteUpdateData(
            id = addNoteData.id,
            employeeId = addNoteData.employeeId,
            note = note,
            entryType = addNoteData.type
        )
    }

    data class UiState(
        val note: String,
        val isLoading: Boolean,
        val isError: Boolean,
        val errorMessage: UiText,
        val isNoteEmptyError: Boolean,
        val title: UiText,
        val ctaText: UiText,
        val maxLength: Int,
    )

    /**
     * SetResultData publishes a draft without leaving, NavigateBackWithResult leaves after a save,
     * and NavigateUp leaves with no result.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class SetResultData(val addNoteData: AddNoteData) : UiEvent
        data class NavigateBackWithResult(val addNoteData: AddNoteData) : UiEvent
        data object NavigateUp : UiEvent
    }

    companion object {
        /**
         * Shared by the note flow, onNoteTextChange and onResume, so all three read and write the
         * same saved entry.
         */
        const val KEY_NOTE_TEXT = "noteText"
    }
}

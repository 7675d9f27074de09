/*
 * Runs the in-app feedback screen: it holds the note being typed, checks it, sends it and reports
 * the result as a dialog. Screen state lives in a Compose state object that only this class
 * writes, and one-shot navigation goes out through an event channel. On creation it loads the user
 * session once to learn whether the user is prehire, and every analytics event it sends carries
 * that flag. A submit tap goes through tracking, the blank-note check, the loading state, the
 * request, and then either a success or an error dialog.
 */
package com.brivivio.zalratra.inappreviewimpl.presentation

import androidx.annotation.StringRes
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.model.toAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.coredomain.usecases.CreateFeedbackMessageDataUseCase
import com.brivivio.zalratra.coredomain.usecases.SubmitFeedbackUseCase
import com.brivivio.zalratra.coredomain.usecases.error.NoInternetConnectionError
import com.brivivio.zalratra.inappreviewimpl.domain.analytics.InAppReview
import com.brivivio.zalratra.inappreviewimpl.domain.analytics.SubmitFeedbackAnalyticsEvent
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow

internal class SubmitFeedbackViewModel(
    private val submitFeedbackUseCase: SubmitFeedbackUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val createFeedbackMessageDataUseCase: CreateFeedbackMessageDataUseCase,
) : ViewModel(), UserSessionViewModel {
    /**
     * Navigation is sent as a one-time event rather than kept in state, so it is not replayed when
     * the screen collects again.
     */
    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * This is backed by Compose snapshot state, so each reassignment of uiState triggers
     * recomposition of readers.
     */
    private val uiStateHolder = mutableStateOf(UiState())
    var uiState: UiState
        get() = uiStateHolder.value
        private set(value) {
            uiStateHolder.value = value
        }

    /**
     * Stays false until the session lookup in init finishes, so any event tracked before then
     * reports a non-prehire user. A null session also counts as false.
     */
    private var isUserPrehire = false

    init {
        launch {
            val userSession = getUserSessionUseCase()
            isUserPrehire = userSession?.isPrehire() == true
            trackAnalyticsActionUseCase(SubmitFeedbackAnalyticsEvent.screenPresentation(isUserPrehire))
        }
    }

    fun onSubmitButtonClick() {
        trackAnalyticsActionUseCase(SubmitFeedbackAnalyticsEvent.submitButtonTapped(isUserPrehire))
        val note = uiState.note

        // isBlank treats whitespace-only text as empty, so a note of "   " shows the error and
        // sends no request.
        uiState = uiState.copy(isNoteTextErrorShown = note.isBlank())

        if (uiState.isNoteTextErrorShown) {
            return
        }

        // Loading is set before the coroutine starts, so the spinner appears right away on the
        // same tap.
        uiState = uiState.copy(isLoading = true)

        launch {
            // The built message data is used only for the analytics record below; the request
            // itself sends the raw note.
            val feedbackMessageData = createFeedbackMessageDataUseCase(note)

            trackAnalyticsActionUseCase(
                InAppReview.RecordFeedbackAnalyticsEvent(feedbackMessageData)
                    .toAnalyticsEvent(),
            )
            // Three outcomes: success with true shows the Success dialog, success with false shows
            // the Error dialog and leaves errorType unchanged, and a thrown failure shows the
            // Error dialog with a mapped errorType.
            submitFeedbackUseCase(note, false)
                .fold(
                    onSuccess = {
                        if (it) {
                            trackAnalyticsActionUseCase(
                                SubmitFeedbackAnalyticsEvent.feedbackSubmitted(
                                    isUserPrehire,
                                ),
                            )
                            uiState = uiState.copy(
                                isLoading = false,
                                dialogType = UiState.DialogType.Success,
                            )
                        } else {
                            trackAnalyticsActionUseCase(
                                SubmitFeedbackAnalyticsEvent.createSubmitFeedbackFailed(
                                    isUserPrehire,
                                    failureReason = null,
                                ),
                            )
                            uiState = uiState.copy(
                                isLoading = false,
                                dialogType = UiState.DialogType.Error,
                            )
                        }
                    },
                    onFailure = {
                        trackAnalyticsActionUseCase(
                            SubmitFeedbackAnalyticsEvent.createSubmitFeedbackFailed(isUserPrehire, it),
                        )
                        uiState = uiState.copy(
                            isLoading = false,
                            dialogType = UiState.DialogType.Error,
                            errorType = it.mapThrowableToErrorType(),
                        )
                    },
                )
        }
    }

    /**
     * Only NoInternetConnectionError gets its own message. Every other throwable falls back to the
     * generic error text.
     */
    private fun Throwable.mapThrowableToErrorType(): UiState.SubmitFeedbackScreenErrorType = when (this) {
        is NoInternetConnectionError -> UiState.SubmitFeedbackScreenErrorType.NoInternetConnection
        else -> UiState.SubmitFeedbackScreenErrorType.SubmitFeedbackGenericError
    }

    fun onNoteChange(note: String) {
        // Any edit hides the blank-note error, even if the new text is still blank. The check runs
        // again only on the next submit.
        uiState = uiState.copy(isNoteTextErrorShown = false, note = note)
    }

    /**
     * After Success the dialog button leaves the screen. After Error it only closes the dialog,
     * and the note stays so the user can retry.
     */
    fun onDialogButtonClick() {
        if (uiState.dialogType == UiState.DialogType.Success) {
            launch {
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }

        // The dialog is cleared whichever type was shown. errorType is not reset here.
        uiState = uiState.copy(dialogType = null)
    }

    /**
     * Tracks the close before navigating. It is not blocked while a submit is still loading.
     */
    fun onBackButtonClick() {
        trackAnalyticsActionUseCase(SubmitFeedbackAnalyticsEvent.closeButtonTapped(isUserPrehire))
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * The defaults describe a fresh screen: an empty note, no error, no dialog and no loading.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isNoteTextErrorShown: Boolean = false,
        val dialogType: DialogType? = null,
        val note: String = "",
        val errorType: SubmitFeedbackScreenErrorType? = null,
    ) {
        enum class DialogType {
            Success,
            Error,
        }

        /**
         * Each variant pairs string resource ids for the error dialog's title and message.
         */
        sealed class SubmitFeedbackScreenErrorType(
            @StringRes
            val title: Int,
            @StringRes
            val message: Int,
        ) {
            data object NoInternetConnection : SubmitFeedbackScreenErrorType(
                R.string.no_internet_connection,
                R.string.no_intent_connection_error_message,
            )

            data object SubmitFeedbackGenericError : SubmitFeedbackScreenErrorType(
                title = R.string.login_help_feedback_view_failed_error,
                message = R.string.feedback_screen_error_dialog_body,
            )
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }
}

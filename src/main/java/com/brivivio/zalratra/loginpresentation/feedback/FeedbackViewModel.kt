/*
 * Backs a login-help feedback form with Compose state, validating the email and note before
 * submitting them and reporting the outcome through the UI state. The update methods store field
 * edits in uiState, and submitFeedback reads those values, checks them and then records analytics
 * before calling the submit use case in a coroutine. The screen then shows the resulting
 * responseType and calls updateResponseType, which resets it and, after a success, emits
 * NavigateUp. Navigation goes out as one-off events on uiEvent rather than through state.
 */
package com.brivivio.zalratra.loginpresentation.feedback

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.model.toAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.CreateFeedbackMessageDataUseCase
import com.brivivio.zalratra.coredomain.usecases.SubmitFeedbackUseCase
import com.brivivio.zalratra.coredomain.usecases.ValidateEmailUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.logindomain.model.analytics.Login
import com.brivivio.zalratra.logindomain.model.analytics.LoginHelpFeedbackAnalyticsEvent
import kotlinx.coroutines.flow.Flow

class FeedbackViewModel(
    private val validateEmailUseCase: ValidateEmailUseCase,
    private val submitFeedbackUseCase: SubmitFeedbackUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val createFeedbackMessageDataUseCase: CreateFeedbackMessageDataUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Readable by the screen but replaced only here, always as a whole new copy, so Compose
     * recomposes on every change.
     */
    var uiState by mutableStateOf(UiState())
        private set

    /**
     * hasError is recomputed only on submit, so edits clear the field flags but leave hasError
     * until the next submit.
     */
    data class UiState(
        val isLoading: Boolean = false,
        val isEmailTextErrorShown: Boolean = false,
        val isNoteTextErrorShown: Boolean = false,
        val hasError: Boolean = false,
        val responseType: ResponseType = ResponseType.None,
        val message: String = "",
        val email: String = "",
        val companyId: String = "",
        val userName: String = "",
        val firstName: String = "",
        val lastName: String = "",
        val employeeId: String = ""
    )

    interface UiEvent : PctyUiEvent {
        data object NavigateToLogin : UiEvent
        data object NavigateUp : UiEvent
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * Navigation is delivered once through a channel, so a recomposition does not repeat it.
     */
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    init {
        // Runs once per ViewModel instance, so the presentation event is tracked on creation, not
        // on each recomposition.
        trackAnalyticsActionUseCase(LoginHelpFeedbackAnalyticsEvent.screenPresentation)
    }

    fun submitFeedback() {
        val email = uiState.email
        val companyId = uiState.companyId
        val userName = uiState.userName
        // The validation runs before the hasError check below, so the check always sees flags for
        // the current email and note.
        val note = uiState.message.apply { updateErrorStates(email, this) }
        if (uiState.hasError) return
        // This is set before the coroutine starts, so loading shows immediately.
        uiState = uiState.copy(isLoading = true)
        launch {
            // The message analytics are recorded before submission and whatever the result.
            trackAnalyticsActionUseCase(
                Login.Help.RecordFeedbackMessageAnalyticsEvent(
                    messageData = createFeedbackMessageDataUseCase(
                        message = note
                    )
                ).toAnalyticsEvent()
            )
            val result = submitFeedbackUseCase(
                message = note,
                isPublic = true,
                email = email,
                userName = userName,
                companyId = companyId
            )
            uiState = uiState.copy(isLoading = false)
            // Only a result holding true gives Success, so false and failure both give Error.
            uiState = uiState.copy(
                responseType = if (result.getOrNull() == true) ResponseType.Success else ResponseType.Error
            )
        }
    }

    fun updateEmail(email: String) {
        uiState = uiState.copy(isEmailTextErrorShown = false, email = email.trim())
    }

    fun updateUserName(userName: String) {
        uiState = uiState.copy(
            userName = userName.trim()
        )
    }

    fun updateNote(note: String) {
        // The note is kept untrimmed, so a whitespace-only note still fails the isBlank check.
        uiState = uiState.copy(isNoteTextErrorShown = false, message = note)
    }

    fun updateCompanyId(companyId: String) {
        uiState = uiState.copy(companyId = companyId.trim())
    }

    /**
     * Acknowledges the shown response by resetting it to None, which leaves the screen after a
     * success.
     */
    fun updateResponseType() {
        if (uiState.responseType == ResponseType.Success) {
            launch {
                _uiEvent.send(UiEvent.NavigateUp)
            }
        }
        uiState = uiState.copy(responseType = ResponseType.None)
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(LoginHelpFeedbackAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.NavigateToLogin)
        }
    }

    private fun updateErrorStates(email: String, note: String) {
        val isValidEmail = hasValidEmail(email)
        // For example, an empty email with the note "hi" sets the email error and hasError but not
        // the note error.
        uiState = uiState.copy(
            isEmailTextErrorShown = isValidEmail.not(),
            isNoteTextErrorShown = note.isBlank(),
            hasError = note.isBlank() || isValidEmail.not()
        )
    }

    private fun hasValidEmail(email: String): Boolean {
        // An empty email fails without calling the use case.
        return if (email.isEmpty()) false else validateEmailUseCase(email.trim())
    }
}

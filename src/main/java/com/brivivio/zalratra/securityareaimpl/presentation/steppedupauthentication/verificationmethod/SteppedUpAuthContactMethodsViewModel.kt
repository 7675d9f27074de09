/*
 * Drives a stepped-up authentication screen where the user picks the contact method that will
 * receive a one-time code. On creation it records a screen analytics event and starts collecting
 * contact methods, which replaces Loading with Content and selects the first method. User actions
 * record analytics, edit the Content state, or send one-shot UiEvents for navigation. Sending a
 * code calls initOtpProcess with the selected method, then either moves on to OTP entry or shows a
 * failure dialog. Closing sends OnClose and then marks the security flow as completed without
 * authorization.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.steppedupauthentication.verificationmethod

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.securityarea.R
import com.brivivio.zalratra.securityarea.domain.SecurityRepository
import com.brivivio.zalratra.securityareaimpl.domain.SteppedUpAuthRepository
import com.brivivio.zalratra.securityareaimpl.domain.model.ContactMethod
import com.brivivio.zalratra.securityareaimpl.domain.model.SelectedMobileMode
import com.brivivio.zalratra.securityareaimpl.domain.model.SuaContactMethodScreenAnalyticsEvent
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update

internal class SteppedUpAuthContactMethodsViewModel(
    private val steppedUpAuthRepository: SteppedUpAuthRepository,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val securityRepository: SecurityRepository,
) : ViewModel(), UserSessionViewModel {
    /**
     * Starts as Loading. The selection, mode and send handlers return early unless the state is
     * Content, so taps before the first emission change nothing.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState.Loading)
    val uiState: StateFlow<UiState> = _uiState

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Kept apart from uiState so the failure dialog can show over Content. Only onSendCodeClick
     * shows it, and only onDialogDismiss hides it.
     */
    private val _dialogUiState: MutableStateFlow<DialogUiState> =
        MutableStateFlow(DialogUiState.Hidden)
    val dialogUiState: StateFlow<DialogUiState> = _dialogUiState.asStateFlow()

    init {
        trackAnalyticsActionUseCase.invoke(SuaContactMethodScreenAnalyticsEvent.screenPresentation)
        fetchContactMethods()
    }

    fun onBackButtonClick() {
        // OnClose is sent before the flow is marked unauthorized. This path matches
        // onCloseButtonClick but records no analytics.
        launch {
            _uiEvent.send(UiEvent.OnClose)
            securityRepository.setSecurityFlowCompleted(authorized = false)
        }
    }

    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase.invoke(SuaContactMethodScreenAnalyticsEvent.closeButtonTapped)
        launch {
            _uiEvent.send(UiEvent.OnClose)
            securityRepository.setSecurityFlowCompleted(authorized = false)
        }
    }

    fun onMobileModeSelect(selectedMobileMode: SelectedMobileMode, translatedMode: String) {
        trackAnalyticsActionUseCase.invoke(
            SuaContactMethodScreenAnalyticsEvent.createOnSegmentTappedAnalyticsEvent(translatedMode)
        )
        // update is inline, so this return exits onMobileModeSelect itself and leaves the state
        // untouched when it is not Content.
        _uiState.update { currentState ->
            if (currentState !is UiState.Content) return

            // Only the Mobile entry equal (==) to selectedMobileMode.contactMethod gets the new
            // mode. For example, with two Mobile entries, the one that does not match is kept
            // unchanged.
            val updatedContactMethods = currentState.contactMethods.map { method ->
                when (method) {
                    is ContactMethod.Mobile ->
                        if (method == selectedMobileMode.contactMethod) {
                            method.copy(mode = selectedMobileMode.mode)
                        } else {
                            method
                        }

                    else -> {
                        method
                    }
                }
            }
            // A Mobile selection takes the new mode only when it matches
            // selectedMobileMode.contactMethod. Any other selection is kept as is.
            val updatedSelectedMethod = (currentState.selectedMethod as? ContactMethod.Mobile)
                ?.takeIf { it == selectedMobileMode.contactMethod }
                ?.let { it.copy(mode = selectedMobileMode.mode) }
                ?: currentState.selectedMethod

            currentState.copy(
                contactMethods = updatedContactMethods,
                selectedMethod = updatedSelectedMethod
            )
        }
    }

    fun onSendCodeClick() {
        trackAnalyticsActionUseCase.invoke(SuaContactMethodScreenAnalyticsEvent.sendCodeTapped)
        // The tap is tracked even when the state is not Content, but in that case no request is
        // made.
        val uiStateSnapshot = uiState.value as? UiState.Content ?: return

        _uiState.update { uiStateSnapshot.copy(isCodeSendingInProgress = true) }
        launch {
            // On failure the default Shown() dialog appears; on success ProceedToOtp is sent. The
            // progress flag is cleared in both cases.
            steppedUpAuthRepository.initOtpProcess(uiStateSnapshot.selectedMethod).onFailure {
                _dialogUiState.update { DialogUiState.Shown() }
            }.onSuccess {
                _uiEvent.send(UiEvent.ProceedToOtp)
            }
            _uiState.update { uiStateSnapshot.copy(isCodeSendingInProgress = false) }
        }
    }

    fun onMethodClick(method: ContactMethod) {
        trackAnalyticsActionUseCase.invoke(
            SuaContactMethodScreenAnalyticsEvent.createMethodTappedEvent(method)
        )
        // The ?: return leaves the state unchanged while it is Loading.
        _uiState.update { (it as? UiState.Content)?.copy(selectedMethod = method) ?: return }
    }

    fun onUpdateContactClick() {
        trackAnalyticsActionUseCase.invoke(
            SuaContactMethodScreenAnalyticsEvent.onUpdateContactInformationTapped
        )
        launch {
            _uiEvent.send(UiEvent.OnUpdateContactClick)
        }
    }

    fun onDialogDismiss() {
        _dialogUiState.update { DialogUiState.Hidden }
    }

    private fun fetchContactMethods() {
        launch {
            // Null emissions are skipped. Each non-null list rebuilds Content, which resets the
            // selection to the first method and the progress flag to false. first() throws
            // NoSuchElementException on an empty list.
            steppedUpAuthRepository.getContactMethods().filterNotNull().collect { contactMethods ->
                _uiState.update {
                    UiState.Content(
                        contactMethods = contactMethods,
                        selectedMethod = contactMethods.first(),
                    )
                }
            }
        }
    }

    internal interface UiState {
        data object Loading : UiState

        data class Content(
            val contactMethods: List<ContactMethod>,
            val selectedMethod: ContactMethod,
            val isCodeSendingInProgress: Boolean = false,
        ) : UiState
    }

    internal interface UiEvent : PctyUiEvent {
        data object OnClose : UiEvent
        data object OnUpdateContactClick : UiEvent
        data object ProceedToOtp : UiEvent
    }

    internal interface DialogUiState {
        data object Hidden : DialogUiState
        /**
         * All texts default to string resources, so the bare Shown() in onSendCodeClick shows the
         * generic request-failed title, description and dismiss button.
         */
        data class Shown(
            val title: UiText = UiText.StringResource(R.string.sua_request_failed_dialog_title),
            val reason: UiText = UiText.StringResource(R.string.sua_request_failed_error_description),
            val buttonText: UiText = UiText.StringResource(R.string.sua_verification_dialog_dismiss_button),
        ) : DialogUiState
    }
}

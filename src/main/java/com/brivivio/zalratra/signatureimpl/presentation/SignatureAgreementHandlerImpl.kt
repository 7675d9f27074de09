/*
 * Gates signature input behind acceptance of an agreement and exposes that gate to the UI as a
 * state flow. init either marks the agreement as not required or loads it into a Loaded state.
 * After that, focusing the typed signature or any other signature interaction opens a dialog until
 * the agreement is accepted. An interaction that arrives before acceptance is parked as a pending
 * action; it runs once the accept call succeeds and is dropped on cancel. The typed-interaction
 * flag set on focus is copied into the dialog when the agree button is pressed.
 */
package com.brivivio.zalratra.signatureimpl.presentation

import androidx.compose.ui.focus.FocusState
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler.SignatureAgreementDialogState
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler.SignatureAgreementState
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler.SignatureAgreementState.Loaded
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler.SignatureAgreementState.Loading
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler.SignatureAgreementState.NotRequired
import com.brivivio.zalratra.signatureimpl.domain.model.SignatureAgreement
import com.brivivio.zalratra.signatureimpl.domain.usecase.AcceptSignatureAgreementUseCase
import com.brivivio.zalratra.signatureimpl.domain.usecase.GetSignatureAgreementUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

internal class SignatureAgreementHandlerImpl(
    private val getSignatureAgreementUseCase: GetSignatureAgreementUseCase,
    private val acceptSignatureAgreementUseCase: AcceptSignatureAgreementUseCase,
) : SignatureAgreementHandler {
    private val _agreementState = MutableStateFlow<SignatureAgreementState>(Loading)

    override val agreementState: StateFlow<SignatureAgreementState> = _agreementState.asStateFlow()

    /**
     * Set to true only by the typed signature gaining focus, and reset by every other signature
     * interaction.
     */
    private var isTypedSignatureInteraction: Boolean = false

    private val isSignatureAccepted: Boolean
        get() = agreementState.value.isAccepted

    /**
     * Holds at most one deferred action, so a newer interaction replaces an earlier unanswered
     * one.
     */
    private var pendingSignatureAction: (() -> Unit)? = null

    override val agreement: String?
        get() = when (val currentState = agreementState.value) {
            is Loaded -> currentState.content
            else -> null
        }

    override suspend fun init(
        isAgreementRequired: Boolean,
    ) {
        if (isAgreementRequired) {
            // Resetting to Loading first means a repeated init hides the previous Loaded content
            // until the new fetch completes.
            _agreementState.value = Loading
            fetchAgreement()
        } else {
            _agreementState.value = NotRequired
        }
    }

    override suspend fun onAgreeButtonClick() {
        // Presses are ignored unless the agreement is loaded and the dialog is the Success
        // variant, so nothing happens on an error dialog or with no dialog open.
        val currentLoadedState = _agreementState.value as? Loaded ?: return
        val successDialogState =
            currentLoadedState.agreementDialogState as? SignatureAgreementDialogState.Success
                ?: return
        // Marks the dialog busy before the suspending call and records whether it was opened from
        // the typed field.
        _agreementState.value =
            currentLoadedState.copy(
                agreementDialogState =
                    successDialogState.copy(
                        isProcessing = true,
                        reopenKeyboardOnDismiss = this.isTypedSignatureInteraction,
                    ),
            )

        acceptSignatureAgreementUseCase()
            .onSuccess {
                // Both branches rebuild from the state captured before the call, so any change
                // made to the flow while the use case ran is replaced.
                _agreementState.value = currentLoadedState.copy(
                    isAccepted = true,
                    agreementDialogState = null,
                )
                // The state reports accepted before the pending action runs, so
                // isSignatureAccepted is already true for anything that action triggers.
                pendingSignatureAction?.invoke()
                pendingSignatureAction = null
            }.onFailure { error ->
                _agreementState.value = currentLoadedState.copy(
                    isAccepted = false,
                    agreementDialogState = successDialogState.copy(
                        isProcessing = false,
                        submitError = error,
                        reopenKeyboardOnDismiss = false,
                    ),
                )
            }
    }

    override suspend fun onRetryButtonClick() {
        fetchAgreement()
    }

    override fun onCancelButtonClick() {
        // Clearing the pending action ensures a cancelled interaction never runs later.
        pendingSignatureAction = null
        updateAgreementDialogVisibility(false)
    }

    override fun onTypedSignatureFocusChanged(focusState: FocusState) {
        // Losing focus, or gaining it after acceptance, does nothing.
        if (focusState.hasFocus && !isSignatureAccepted) {
            isTypedSignatureInteraction = true
            updateAgreementDialogVisibility(true)
        }
    }

    override fun onSignatureInteraction(action: () -> Unit) {
        isTypedSignatureInteraction = false
        // Once accepted, the action runs immediately; otherwise it waits for a successful
        // onAgreeButtonClick.
        if (isSignatureAccepted) {
            pendingSignatureAction = null
            action()
        } else {
            pendingSignatureAction = action
            updateAgreementDialogVisibility(true)
        }
    }

    private fun updateAgreementDialogVisibility(isVisible: Boolean) {
        // States other than Loaded are returned unchanged, so no dialog opens while the agreement
        // is loading or not required.
        _agreementState.update { currentState ->
            val currentLoadedState = currentState as? Loaded ?: return@update currentState

            val newDialogState = if (isVisible) {
                // An open dialog is kept as it is, preserving its processing flag and submit
                // error; a new one is built only when none exists.
                currentLoadedState.agreementDialogState
                    ?: createAgreementDialog(currentLoadedState)
            } else {
                null
            }

            currentLoadedState.copy(
                agreementDialogState = newDialogState,
            )
        }
    }

    private fun createAgreementDialog(
        loadedState: Loaded,
    ): SignatureAgreementDialogState {
        val error = loadedState.error
        // A load error takes precedence, and otherwise a null content becomes an empty string.
        return when {
            // If the agreement failed to load, an error dialog is shown instead.
            error != null -> {
                SignatureAgreementDialogState.Error(false, error)
            }

            else -> SignatureAgreementDialogState.Success(
                content = loadedState.content ?: "",
                isProcessing = false,
                submitError = null,
                reopenKeyboardOnDismiss = false,
            )
        }
    }

    private suspend fun fetchAgreement() {
        // Marks the current state as processing before the suspending load runs.
        _agreementState.update { it.copyIsProcessing(true) }

        // Whether a dialog was open is read from the state at update time and carried into the new
        // state.
        _agreementState.update { currentState ->
            toAgreementState(
                result = getSignatureAgreementUseCase(),
                isDialogVisible = currentState.agreementDialogState != null,
            )
        }
    }

    private fun toAgreementState(
        result: Result<SignatureAgreement>,
        isDialogVisible: Boolean,
    ): SignatureAgreementState {
        // A failed load still yields Loaded, with null content, isAccepted false and the failure
        // kept in error.
        val newState = Loaded(
            content = result.getOrNull()?.content,
            isAccepted = result.getOrNull()?.isAccepted ?: false,
            error = result.exceptionOrNull(),
            agreementDialogState = null,
        )

        // The dialog is rebuilt from the fresh state. For example, a retry that succeeds while an
        // Error dialog is open turns it into a Success dialog with the loaded content, while a
        // closed dialog stays closed.
        return newState.copy(
            agreementDialogState = if (isDialogVisible) {
                createAgreementDialog(newState)
            } else {
                null
            },
        )
    }
}

/*
 * Drives an add-signature screen: screen state lives in a StateFlow of UiState, and one-off
 * actions such as navigation, opening the signature pad, showing agreement text and returning the
 * result go out as UiEvents. At creation it starts the agreement handler with the agreement
 * required, collects the saved signature into state and mirrors the handler's dialog state.
 * Drawing and typing do not change state directly; each is passed as an action to
 * signatureAgreementHandler.onSignatureInteraction. The form becomes Present from typed text or
 * from the saved bitmap, and the add button turns that Present form into an AddSignatureResult.
 */
package com.brivivio.zalratra.signatureimpl.presentation

import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.extensions.addBase64Prefix
import com.brivivio.zalratra.base.extensions.isNotNullOrEmpty
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signature.presentation.AddSignatureResult
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import com.brivivio.zalratra.signature.presentation.SignatureLockState
import com.brivivio.zalratra.signature.presentation.SignatureUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

class AddSignatureViewModel(
    getSavedSignatureUseCase: GetSavedSignatureUseCase,
    private val signatureAgreementHandler: SignatureAgreementHandler,
    private val createSignatureAcknowledgementUseCase: CreateSignatureAcknowledgementUseCase,
) : ViewModel(), UserSessionViewModel, AddSignatureScreenContract {
    /**
     * One-off events for the screen to consume from uiEvent; each is sent inside launch rather
     * than written into UiState.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data object RequestSignaturePad : UiEvent
        data class ShowSignatureAgreement(val agreement: String) : UiEvent
        data class AddSignature(val addSignatureResult: AddSignatureResult) : UiEvent
    }

    /**
     * Because copy builds a new instance, isAddSignatureButtonEnabled is recomputed from the
     * current form on every state update.
     */
    data class UiState(
        val signatureFormUiState: SignatureFormUiState,
        val signatureAgreementDialogState: SignatureAgreementHandler.SignatureAgreementDialogState?,
        val isSelectSignatureVisible: Boolean = false,
        val isSignatureEditable: Boolean = true,
        val isSignatureRequired: Boolean = false,
        val savedSignature: Base64Signature? = null,
    ) {
        val isAddSignatureButtonEnabled = signatureFormUiState.signatureValue.isNotNullOrEmpty()
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * Starts with an empty form, no agreement dialog, the picker hidden and no saved signature.
     */
    private val _uiState = MutableStateFlow(
        value = UiState(
            signatureFormUiState = SignatureFormUiState.Empty(null),
            signatureAgreementDialogState = null,
        ),
    )
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    init {
        launch {
            signatureAgreementHandler.init(
                isAgreementRequired = true,
            )
        }

        // Every emission, the first included, is written to savedSignature before drop, so
        // updateToSavedSignature reads the latest value from uiState. For example, with emissions
        // A then B, A is only stored, and B is stored and then placed in the form.
        getSavedSignatureUseCase()
            .onEach { signature ->
                _uiState.update { state ->
                    state.copy(
                        savedSignature = signature,
                    )
                }
            }
            // The first emission only stores the saved signature; later ones also apply it to the form.
            .drop(count = 1)
            .onEach { updateToSavedSignature() }
            .launchIn(scope = viewModelScope)

        // Only changes in agreementDialogState are forwarded, so other changes to the handler's
        // state cause no UiState copy.
        signatureAgreementHandler.agreementState
            .distinctUntilChangedBy { state ->
                state.agreementDialogState
            }
            .onEach { state ->
                _uiState.update { uiState ->
                    uiState.copy(
                        signatureAgreementDialogState = state.agreementDialogState,
                    )
                }
            }
            .launchIn(scope = viewModelScope)
    }

    /**
     * Does nothing when there is no saved signature or its value is blank. Otherwise it replaces
     * the form with a Present bitmap and a fresh acknowledgement, and carries over the current
     * form's metadata and lockState.
     */
    private fun updateToSavedSignature() {
        val savedSignature = uiState.value.savedSignature ?: return
        if (savedSignature.value.isBlank()) return

        _uiState.update { state ->
            state.copy(
                signatureFormUiState = SignatureFormUiState.Present(
                    signature = SignatureUi.Bitmap(savedSignature),
                    acknowledgement = createSignatureAcknowledgementUseCase(),
                    originalSignatureMetadata = state.signatureFormUiState.originalSignatureMetadata,
                    lockState = state.signatureFormUiState.lockState,
                ),
            )
        }
    }

    /**
     * Both result callbacks take no payload and rebuild the form from savedSignature already held
     * in state.
     */
    fun onSelectSignatureResult() = updateToSavedSignature()

    fun onDrawSignatureResult() = updateToSavedSignature()

    override fun onCloseButtonClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Called directly, while the agree and retry handlers below are each run inside launch.
     */
    override fun onSignatureAgreementDialogCancelButtonClick() =
        signatureAgreementHandler.onCancelButtonClick()

    override fun onSignatureAgreementDialogAgreeButtonClick() {
        launch {
            signatureAgreementHandler.onAgreeButtonClick()
        }
    }

    override fun onSignatureAgreementDialogRetryButtonClick() {
        launch {
            signatureAgreementHandler.onRetryButtonClick()
        }
    }

    override fun onSignatureAgreementDialogLinkClick() {
        // When the handler has no agreement text, no event is sent.
        val agreement = signatureAgreementHandler.agreement ?: return
        launch {
            _uiEvent.send(UiEvent.ShowSignatureAgreement(agreement))
        }
    }

    /**
     * The picker is always closed; the form changes only when a signature was actually chosen.
     */
    override fun onDismissSelectSignatureRequest(isSignatureSelected: Boolean) {
        hideSelectSignature()

        if (isSignatureSelected) {
            updateToSavedSignature()
        }
    }

    private fun hideSelectSignature() {
        _uiState.update { state ->
            state.copy(
                isSelectSignatureVisible = false,
            )
        }
    }

    override fun onCreateNewSignatureButtonClick() {
        hideSelectSignature()

        launch {
            _uiEvent.send(UiEvent.RequestSignaturePad)
        }
    }

    /**
     * When a saved signature exists, even a blank one, the action opens the picker instead of the
     * pad. Otherwise it keeps the picker hidden and requests the pad.
     */
    override fun onDrawSignatureInputClick() {
        signatureAgreementHandler.onSignatureInteraction(
            action = {
                if (uiState.value.savedSignature != null) {
                    _uiState.update { state ->
                        state.copy(
                            isSelectSignatureVisible = true,
                        )
                    }

                    return@onSignatureInteraction
                }

                hideSelectSignature()

                launch {
                    _uiEvent.send(UiEvent.RequestSignaturePad)
                }
            },
        )
    }

    /**
     * Each text change builds a new Present Typed form with a new acknowledgement and forces
     * Unlocked, replacing any bitmap. An empty string still gives a Present form.
     */
    override fun onTypedSignatureTextChange(signature: String) {
        signatureAgreementHandler.onSignatureInteraction(
            action = {
                _uiState.update { state ->
                    state.copy(
                        signatureFormUiState = SignatureFormUiState.Present(
                            signature = SignatureUi.Typed(
                                value = signature,
                            ),
                            acknowledgement = createSignatureAcknowledgementUseCase(),
                            originalSignatureMetadata = state.signatureFormUiState.originalSignatureMetadata,
                            lockState = SignatureLockState.Unlocked,
                        ),
                    )
                }
            },
        )
    }

    override fun onTypedSignatureFocusChange(focusState: FocusState) =
        signatureAgreementHandler.onTypedSignatureFocusChanged(focusState)

    /**
     * Only a Present form produces a result. The result gets exactly one field set by subtype:
     * Typed fills typedSignature, and Bitmap fills drawnSignature with its base64 value prefixed
     * for image/png. Any other subtype leaves both fields null.
     */
    override fun onAddSignatureButtonClick() {
        val signatureFormUiState =
            uiState.value.signatureFormUiState as? SignatureFormUiState.Present
                ?: return
        val signatureUi = signatureFormUiState.signature

        launch {
            _uiEvent.send(
                UiEvent.AddSignature(
                    addSignatureResult = AddSignatureResult(
                        typedSignature = (signatureUi as? SignatureUi.Typed)?.value,
                        drawnSignature = (signatureUi as? SignatureUi.Bitmap)
                            ?.base64
                            ?.value
                            ?.addBase64Prefix("image/png")
                            ?.value,
                    ),
                ),
            )
        }
    }
}

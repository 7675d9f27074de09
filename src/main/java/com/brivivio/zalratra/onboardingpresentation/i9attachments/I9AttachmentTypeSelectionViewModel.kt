/*
 * Drives the document type selection screen. Its state starts from the params' documents with no
 * dialog. Picking a document either returns a result at once or first shows a removal warning
 * chosen by the params' alert type. Results and back navigation go out as one-shot events through
 * a channel, while the state flow holds the list and the optional dialog. The last pick and
 * whether the dialog is open are mirrored into SavedStateHandle, so a recreated instance can
 * restore the dialog and still confirm. Analytics are tracked when the screen is presented and on
 * each dialog action.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.I9AttachmentsAnalytics
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9VerificationDocumentUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The document stored under this key must be a type that SavedStateHandle accepts.
 */
private const val LAST_SELECTED_DOCUMENT_KEY = "last_selected_document_key"
/**
 * The collector in init writes this flag, and only retrieveValues reads it.
 */
private const val IS_REMOVE_DIALOG_SHOWN_KEY = "is_remove_dialog_shown_key"

class I9AttachmentTypeSelectionViewModel(
    private val params: I9AttachmentTypeSelectionParams,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModelWithParameters<I9AttachmentTypeSelectionParams>(), UserSessionViewModel {
    /**
     * Events are delivered once through the channel, not replayed like state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class ReturnResult(val value: TypeSelectionResult) : UiEvent
    }

    data class UiState(
        val documentType: I9DocumentType,
        val items: List<I9VerificationDocumentUi>,
        val removeDocumentsAlertDialog: RemoveDocumentsAlertDialog?,
    ) {
        data class RemoveDocumentsAlertDialog(
            val title: UiText,
            val message: UiText,
            val confirmButton: UiText,
        )
    }

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The dialog always starts as null here, and retrieveValues may replace it straight after.
     */
    private val _uiState = MutableStateFlow(params.toUiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    /**
     * onTypeSelected or retrieveValues sets this before any dialog is placed in state. That is
     * what lets onRemoveDocumentsConfirm read it without the uninitialized-property exception.
     */
    private lateinit var lastSelectedDocument: I9VerificationDocumentUi

    init {
        // This runs before the saving collector is launched below, so it reads the flag left by
        // the previous instance rather than one rewritten from the fresh null-dialog state.
        retrieveValues(savedStateHandle)
        // One presentation event is tracked per list type, A, B or C, each carrying the E-Verify
        // setting and citizenship status.
        trackAnalyticsActionUseCase(
            when (params.documentType) {
                I9DocumentType.A -> I9AttachmentsAnalytics.listADocumentsScreenPresentation(
                    params.eVerifyEnabled,
                    params.citizenshipStatus,
                )

                I9DocumentType.B -> I9AttachmentsAnalytics.listBDocumentsScreenPresentation(
                    params.eVerifyEnabled,
                    params.citizenshipStatus,
                )

                I9DocumentType.C -> I9AttachmentsAnalytics.listCDocumentsScreenPresentation(
                    params.eVerifyEnabled,
                    params.citizenshipStatus,
                )
            },
        )
        launch {
            // A StateFlow emits its current value on collect, so the flag is written at once and
            // again after every dialog change.
            uiState.collect { uiState ->
                savedStateHandle[IS_REMOVE_DIALOG_SHOWN_KEY] = uiState.removeDocumentsAlertDialog != null
            }
        }
    }

    fun onTypeSelected(document: I9VerificationDocumentUi) {
        // The document is saved before the dialog is built, so a restore made while the dialog is
        // open still knows what to confirm.
        savedStateHandle[LAST_SELECTED_DOCUMENT_KEY] = document
        lastSelectedDocument = document

        // For None this call also emits the result itself and returns null, so no dialog or dialog
        // analytics follow.
        val dialog = params.removeDocumentAlertType.getRemoveDocumentsAlertDialog(document)
        if (dialog != null) {
            trackAnalyticsActionUseCase(
                I9AttachmentsAnalytics.i9DocumentsRemoveDialogScreenPresentation(
                    documentTypesToRemove = params.removeDocumentAlertType,
                ),
            )
            _uiState.update { it.copy(removeDocumentsAlertDialog = dialog) }
        }
    }

    /**
     * Confirming closes the dialog and only then returns the document remembered from the earlier
     * pick.
     */
    fun onRemoveDocumentsConfirm() {
        trackAnalyticsActionUseCase(
            I9AttachmentsAnalytics.i9DocumentsRemoveDialogConfirmTap(
                documentTypesToRemove = params.removeDocumentAlertType,
            ),
        )
        _uiState.update { it.copy(removeDocumentsAlertDialog = null) }
        emitTypeSelectedUiEvent(lastSelectedDocument)
    }

    fun onRemoveDocumentsCancel() {
        trackAnalyticsActionUseCase(
            I9AttachmentsAnalytics.i9DocumentsRemoveDialogCancelTap(
                documentTypesToRemove = params.removeDocumentAlertType,
            ),
        )
        // The saved document stays in place, but the collector sets the flag to false, so a later
        // restore does not reopen the dialog.
        _uiState.update { it.copy(removeDocumentsAlertDialog = null) }
    }

    fun onNavigateUp() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Maps the alert type to the warning text. For example, RemoveBAndCAddA uses the plural
     * confirm-button string, while the other four use the singular one.
     */
    private fun RemoveDocumentAlertType.getRemoveDocumentsAlertDialog(
        document: I9VerificationDocumentUi,
    ): UiState.RemoveDocumentsAlertDialog? =
        when (this) {
            RemoveDocumentAlertType.None -> {
                // This branch emits the result immediately and returns null, so the caller sees
                // that no dialog is needed.
                emitTypeSelectedUiEvent(document)
                null
            }

            RemoveDocumentAlertType.RemoveAAddB -> {
                UiState.RemoveDocumentsAlertDialog(
                    title = UiText.StringResource(R.string.onboarding_i9_attachments_remove_document_a_dialog_title),
                    message =
                        UiText.StringResource(
                            R.string.onboarding_i9_attachments_remove_document_a_add_document_b_dialog_message,
                        ),
                    confirmButton =
                        UiText.StringResource(
                            R.string.onboarding_i9_attachments_remove_document_dialog_confirm_button,
                        ),
                )
            }

            RemoveDocumentAlertType.RemoveAAddC -> {
                UiState.RemoveDocumentsAlertDialog(
                    title = UiText.StringResource(R.string.onboarding_i9_attachments_remove_document_a_dialog_title),
                    message =
                        UiText.StringResource(
                            R.string.onboarding_i9_attachments_remove_document_a_add_document_c_dialog_message,
                        ),
                    confirmButton =
                        UiText.StringResource(
                            R.string.onboarding_i9_attachments_remove_document_dialog_confirm_button,
                        ),
                )
            }

            RemoveDocumentAlertType.RemoveBAddA -> {
                UiState.RemoveDocumentsAlertDialog(
                    title = UiText.StringResource(R.string.onboarding_i9_attachments_remove_document_b_dialog_title),
                    message = UiText.StringResource(R.string.onboarding_i9_attachments_remove_document_b_dialog_message),
                    confirmButton =
                        UiText.StringResource(
                            R.string.onboarding_i9_attachments_remove_document_dialog_confirm_button,
                        ),
                )
            }

            RemoveDocumentAlertType.RemoveCAddA -> {
                UiState.RemoveDocumentsAlertDialog(
                    title = UiText.StringResource(R.string.onboarding_i9_attachments_remove_document_c_dialog_title),
                    message = UiText.StringResource(R.string.onboarding_i9_attachments_remove_document_c_dialog_message),
                    confirmButton =
                        UiText.StringResource(
                            R.string.onboarding_i9_attachments_remove_document_dialog_confirm_button,
                        ),
                )
            }

            RemoveDocumentAlertType.RemoveBAndCAddA -> {
                UiState.RemoveDocumentsAlertDialog(
                    title = UiText.StringResource(R.string.onboarding_i9_attachments_remove_document_b_and_c_dialog_title),
                    message =
                        UiText.StringResource(
                            R.string.onboarding_i9_attachments_remove_document_b_and_c_dialog_message,
                        ),
                    confirmButton =
                        UiText.StringResource(
                            R.string.onboarding_i9_attachments_remove_documents_dialog_confirm_button,
                        ),
                )
            }
        }

    /**
     * The result pairs this screen's list type with the chosen document, so the receiver knows
     * which list the pick belongs to.
     */
    private fun emitTypeSelectedUiEvent(document: I9VerificationDocumentUi) {
        launch {
            _uiEvent.send(
                UiEvent.ReturnResult(
                    TypeSelectionResult(params.documentType, document),
                ),
            )
        }
    }

    // Restores the last selection and the remove dialog from the saved state.
    private fun retrieveValues(savedStateHandle: SavedStateHandle) {
        // Nothing is restored unless a document was saved, and the dialog flag is consulted only
        // in that case.
        savedStateHandle.get<I9VerificationDocumentUi>(LAST_SELECTED_DOCUMENT_KEY)?.let {
            lastSelectedDocument = it
            savedStateHandle.get<Boolean>(IS_REMOVE_DIALOG_SHOWN_KEY)?.let { isRemoveDialogShowInBackground ->
                _uiState.update { state ->
                    val showRemoveDialog = if (isRemoveDialogShowInBackground) {
                        params.removeDocumentAlertType.getRemoveDocumentsAlertDialog(lastSelectedDocument)
                    } else {
                        null
                    }
                    state.copy(removeDocumentsAlertDialog = showRemoveDialog)
                }
            }
        }
    }

    /**
     * The documents pass through unchanged as the list items.
     */
    private fun I9AttachmentTypeSelectionParams.toUiState() =
        UiState(
            documentType = documentType,
            items = documents,
            removeDocumentsAlertDialog = null,
        )
}

package com.brivivio.zalratra.onboardingpresentation.i9attachments

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig
import com.brivivio.zalratra.onboardingpresentation.analytics.I9AttachmentsAnalytics
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDraftFieldValuesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.VerifyFileSizeLimitOrFileCompressibleUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class I9AttachmentAddDocumentsViewModel(
    private val params: I9AttachmentAddDocumentParameters,
    private val uploadFilesUseCase: UploadFilesUseCase,
    private val markSingleFileGuidForPotentialDeletionUseCase: MarkSingleFileGuidForPotentialDeletionUseCase,
    private val registerTempUriForLaterDeletionUseCase: RegisterTempUriForLaterDeletionUseCase,
    private val verifyFileSizeLimitOrFileCompressibleUseCase: VerifyFileSizeLimitOrFileCompressibleUseCase,
    private val saveDraftFieldValueUseCase: SaveDraftFieldValueUseCase,
    private val deleteDraftFieldValuesUseCase: DeleteDraftFieldValuesUseCase,
    private val getSignedFileUrlUseCase: GetSignedFileUrlUseCase,
    private val getMimeTypeFromUriUseCase: GetMimeTypeFromUriUseCase,
    private val savePdfFromUrlToUriUseCase: SavePdfFromUrlToUriUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val savedStateHandle: SavedStateHandle
) : ViewModelWithParameters<I9AttachmentAddDocumentParameters>(), UserSessionViewModel,
    I9AttachmentAddDocumentContentContract {

    /**
     * Starts from the file guids kept in SavedStateHandle, so a recreated ViewModel shows the
     * files chosen before instead of only those from params.
     */
    private val _uiState = MutableStateFlow(
        params.toUiState(
            savedStateHandle.get<DocumentFilesSavedStateHandle>("document_file_guids_key")
        )
    )
    override val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel<UiEvent>()
    override val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    override val documentScanningConfig = DocumentScanningConfig()
    private var lastDocumentPickerType: DocumentType? = null

    init {
        // Same key as written in onChooseDocumentClick; a recreated ViewModel still knows which
        // picker the returning result belongs to.
        val savedStateDocumentPickerType = savedStateHandle.get<DocumentType>("last_document_picker_type_key")
        if (savedStateDocumentPickerType != null) {
            lastDocumentPickerType = savedStateDocumentPickerType
        }

        // Loads images for the state built above, including any restored from saved state.
        uiState.value.loadImagesIfNecessary()
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.addDocumentScreenPresentation(params.document.name))

        // Collects for the ViewModel's whole lifetime, so every later state change reaches
        // UiStateCollector.
        launch {
            uiState.collect(UiStateCollector(this@I9AttachmentAddDocumentsViewModel))
        }
    }

    override fun onBackButtonClick() {
        showDocumentUploadInProgressOrExecute {
            val currentUiState = uiState.value
            // Built without saved state, so it reflects only the data passed in on entry.
            val paramsUiState = params.toUiState()

            // Checking both states means clearing data that existed on entry still returns a
            // result rather than Empty, so the removal is passed back.
            val hasAnyData = currentUiState.hasAnyDataFilledOut || paramsUiState.hasAnyDataFilledOut
            if (hasAnyData) {
                emitReturnResultUiEvent()
            } else {
                _uiEvent.send(UiEvent.ReturnResult(AddDocumentsResult.Empty(params.type)))
            }
        }
    }

    override fun onDropDownCloseClick() {
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    override fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.addDocumentCloseButtonTap)
        showDocumentUploadInProgressOrExecute {
            _uiEvent.send(UiEvent.CloseTask)
        }
    }

    override fun onSaveButtonClick() {
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.addDocumentSaveButtonTap(params.document.name))
        showDocumentUploadInProgressOrExecute {
            emitReturnResultUiEvent()
        }
    }

    override fun onChooseDocumentClick(type: DocumentType) {
        launch {
            // Removes the current document of this type before picking, so the new pick replaces
            // it.
            type.removeDocument()

            // Saved before the picker opens, so the type survives if the ViewModel is recreated
            // while the picker is shown.
            savedStateHandle.set("last_document_picker_type_key", type)
            lastDocumentPickerType = type
            _uiEvent.send(UiEvent.OpenPhotoPickerBottomSheet)
        }
    }

}

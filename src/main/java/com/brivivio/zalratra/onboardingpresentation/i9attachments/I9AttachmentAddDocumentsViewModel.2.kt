package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.google.common.net.MediaType
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.onboardingpresentation.analytics.I9AttachmentsAnalytics
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class I9AttachmentAddDocumentsViewModel(
    private val params: I9AttachmentAddDocumentParameters,
    private val registerTempUriForLaterDeletionUseCase: RegisterTempUriForLaterDeletionUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val _uiState: MutableStateFlow<UiState>,
    private val _uiEvent: UiEventChannel<UiEvent>
) : ViewModelWithParameters<I9AttachmentAddDocumentParameters>(), UserSessionViewModel, I9AttachmentAddDocumentContentContract {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException. Capture
     * results go to whichever type it holds.
     */
    private lateinit var lastDocumentPickerType: DocumentType

    private fun onTakePhotoClick() {
        launch {
            // Both sends run in one coroutine, so the sheet closes before the scanner opens.
            _uiEvent.send(UiEvent.CloseBottomSheet)
            _uiEvent.send(UiEvent.OpenCameraForDocumentScan(documentScanningConfig))
        }
    }

    private fun onChooseFromGalleryClick() {
        launch {
            _uiEvent.send(UiEvent.CloseBottomSheet)
            _uiEvent.send(UiEvent.OpenGalleryPicker)
        }
    }

    private fun onSelectFileClick() {
        launch {
            _uiEvent.send(UiEvent.CloseBottomSheet)

            // Only PDF, PNG and JPEG can be picked, passed as MIME strings like "application/pdf".
            val acceptedFileTypes = listOf(MediaType.PDF.toString(), MediaType.PNG.toString(), MediaType.JPEG.toString())
            _uiEvent.send(UiEvent.OpenFilePicker(acceptedFileTypes))
        }
    }

    override fun onSupportingDocumentDropDownClick() {
        trackAnalyticsActionUseCase.invoke(I9AttachmentsAnalytics.supportingDocumentPickerScreenPresentation(params.document.name))
    }

    override fun onDropdownNavResult(dropdownPickerResult: DropdownPickerResult) {
        // valueOf throws IllegalArgumentException when the tag is not a DocumentType name; other
        // valid types are ignored.
        when (DocumentType.valueOf(dropdownPickerResult.tag)) {
            DocumentType.Supporting1 -> onSupportingDocuments1Select(dropdownPickerResult.selectedIndex)
            DocumentType.Supporting2 -> onSupportingDocuments2Select(dropdownPickerResult.selectedIndex)
            else -> Unit
        }
    }

    private fun onSupportingDocuments1Select(optionIndex: Int) {
        val option = uiState.value.supportingDocument1?.options?.getOrNull(optionIndex)
        // Re-picking the option whose id matches the current document changes nothing, so its
        // attached file is kept. An out-of-range index yields null, which clears the selection and
        // document if one exists.
        if (option?.id != uiState.value.supportingDocument1?.document?.id) {
            _uiState.update {
                it.copy(
                    supportingDocument1 = it.supportingDocument1?.copy(
                        selectedOption = option,
                        document = option?.let { document ->
                            document.initDocument(
                                type = DocumentType.Supporting1,
                                parentDocumentId = params.document.id,
                                parentDocumentName = params.document.name
                            )
                        }
                    )
                )
            }
            // The new document has no file yet, so the draft is saved with an empty file guid. No
            // draft is saved when the selection was cleared.
            option?.let { saveDraftValues(fileGuid = "", documentType = DocumentType.Supporting1) }
        }
    }

    private fun onSupportingDocuments2Select(optionIndex: Int) {
        val option = uiState.value.supportingDocument2?.options?.getOrNull(optionIndex)
        if (option?.id != uiState.value.supportingDocument2?.document?.id) {
            _uiState.update {
                it.copy(
                    supportingDocument2 = it.supportingDocument2?.copy(
                        selectedOption = option,
                        document = option?.let { document ->
                            document.initDocument(
                                type = DocumentType.Supporting2,
                                parentDocumentId = params.document.id,
                                parentDocumentName = params.document.name
                            )
                        }
                    )
                )
            }
            option?.let { saveDraftValues(fileGuid = "", documentType = DocumentType.Supporting2) }
        }
    }


    override fun onDocumentPhotoTaken(captureResult: CaptureResult) {
        when (captureResult) {
            is CaptureResult.Failure -> {
                launch {
                    // A failed scan drops the pending document before the error is shown.
                    lastDocumentPickerType.removeDocument()
                    _uiEvent.send(UiEvent.ShowDocumentScanFailedSnackbar(captureResult.errorMessage))
                }
            }
            is CaptureResult.Success -> {
                // Only the first captured page is used. An empty list leaves the document
                // unchanged.
                val uri = captureResult.uris.firstOrNull()
                if (uri != null) {
                    updateDocumentUriAndUploadFile(uri = FileSource.DocumentUri.Image(uri), lastDocumentPickerType)
                    // The scan output is a temporary file, so it is queued for deletion after the
                    // upload starts.
                    launch { registerTempUriForLaterDeletionUseCase(uri) }
                }
            }
            is CaptureResult.Cancel -> Unit
        }
    }
}

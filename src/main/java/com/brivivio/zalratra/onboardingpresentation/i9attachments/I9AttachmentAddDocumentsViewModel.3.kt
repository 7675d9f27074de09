package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.net.Uri
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.analytics.I9AttachmentsAnalytics
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.VerifyFileSizeLimitOrFileCompressibleUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class I9AttachmentAddDocumentsViewModel(
    private val params: I9AttachmentAddDocumentParameters,
    private val markSingleFileGuidForPotentialDeletionUseCase: MarkSingleFileGuidForPotentialDeletionUseCase,
    private val verifyFileSizeLimitOrFileCompressibleUseCase: VerifyFileSizeLimitOrFileCompressibleUseCase,
    private val getMimeTypeFromUriUseCase: GetMimeTypeFromUriUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val _uiState: MutableStateFlow<UiState>,
) : ViewModelWithParameters<I9AttachmentAddDocumentParameters>(), UserSessionViewModel,
    I9AttachmentAddDocumentContentContract {

    /**
     * Must be assigned before a picked file arrives, because onDocumentFilePicked reads it to know
     * which slot the file belongs to. Reading it while unassigned throws.
     */
    private lateinit var lastDocumentPickerType: DocumentType

    override fun onDocumentFilePicked(uri: Uri) {
        launch {
            // The size check runs before the type lookup, so an oversized file never reaches a
            // slot or an upload.
            val isFileSizeWithinLimit =
                verifyFileSizeLimitOrFileCompressibleUseCase(
                    pickedItemUri = uri,
                    fileSizeLimit = fileSizeLimit,
                )
            if (!isFileSizeWithinLimit) {
                trackAnalyticsActionUseCase(I9AttachmentsAnalytics.i9DocumentPdfExceedsSizeLimitScreenPresentation)
                // The error is shown only on the slot whose picker was opened last.
                _uiState.assignFileSizeExceededError(
                    documentIds = listOf(lastDocumentPickerType.toDocumentId()),
                )
                return@launch
            }
            // A null MIME type means the pick is dropped without any error or state change.
            val mimeType = getMimeTypeFromUriUseCase(uri)
            mimeType?.let {
                // Any type starting with "image" is shown as an image. Every other type is treated
                // as a PDF.
                val documentUri = if (mimeType.startsWith("image")) {
                    FileSource.DocumentUri.Image(uri)
                } else {
                    FileSource.DocumentUri.Pdf(uri)
                }
                updateDocumentUriAndUploadFile(
                    uri = documentUri,
                    documentType = lastDocumentPickerType,
                )
            }
        }
    }

    override fun onDocumentBlurButtonClick(documentType: DocumentType) {
        // Empty supporting or back slots stay null. The main front document is never null, so it
        // always flips.
        _uiState.update {
            when (documentType) {
                DocumentType.Supporting1 -> it.copy(
                    supportingDocument1 = it.supportingDocument1?.flipIsBlurred()
                )

                DocumentType.Supporting2 -> it.copy(
                    supportingDocument2 = it.supportingDocument2?.flipIsBlurred()
                )

                DocumentType.MainFront -> it.copy(document = it.document.flipIsBlurred())
                DocumentType.MainBack -> it.copy(
                    documentBack = it.documentBack?.flipIsBlurred()
                )
            }
        }
    }

    override fun onDocumentDeleteButtonClick(documentType: DocumentType) {
        removeDocument(documentType)
    }

    override fun onDocumentRetryUploadClick(documentType: DocumentType) {
        launch {
            uploadFile(documentType)
        }
    }

    /**
     * Returns the result straight away without saving the pending changes.
     */
    override fun onUnsavedChangesDialogDiscardClick() {
        emitReturnResultUiEvent()
    }

    override fun onUnsavedChangesDialogCancelClick() {
        _uiState.update { it.copy(showUnsavedChangesDialog = false) }
    }

    override fun onImageClick(type: DocumentType) {
        // Reads a single snapshot of the state and does not change it here.
        val uiState = uiState.value
        when (type) {
            DocumentType.Supporting1 -> uiState.supportingDocument1?.document?.let { it.loadDocumentUrlIfNecessary() }
            DocumentType.Supporting2 -> uiState.supportingDocument2?.document?.let { it.loadDocumentUrlIfNecessary() }
            DocumentType.MainFront -> uiState.document.loadDocumentUrlIfNecessary()
            DocumentType.MainBack -> uiState.documentBack?.let { it.loadDocumentUrlIfNecessary() }
        }
    }

    /**
     * When the content cannot be shown as an image, it is loaded as a PDF instead.
     */
    override fun onImageFormatInvalid(type: DocumentType) {
        val uiState = uiState.value
        when (type) {
            DocumentType.Supporting1 -> uiState.supportingDocument1?.document?.let { it.loadPdf() }
            DocumentType.Supporting2 -> uiState.supportingDocument2?.document?.let { it.loadPdf() }
            DocumentType.MainFront -> uiState.document.loadPdf()
            DocumentType.MainBack -> uiState.documentBack?.let { it.loadPdf() }
        }
    }

    override fun onAddPhotoResult(addPhotoResult: AddPhotoResult) {
        when (addPhotoResult) {
            AddPhotoResult.TakePhoto -> onTakePhotoClick()
            AddPhotoResult.CameraRoll -> onChooseFromGalleryClick()
            AddPhotoResult.SelectFile -> onSelectFileClick()
        }
    }

    private fun removeDocument(documentType: DocumentType) {
        _uiState.update {
            when (documentType) {
                DocumentType.Supporting1 -> it.copy(
                    supportingDocument1 = it.supportingDocument1?.removeFile()
                )

                DocumentType.Supporting2 -> it.copy(
                    supportingDocument2 = it.supportingDocument2?.removeFile()
                )

                DocumentType.MainFront -> it.copy(
                    document = it.document.removeFile()
                )

                DocumentType.MainBack -> it.copy(
                    documentBack = it.documentBack?.removeFile()
                )
            }
        }
        // Runs only after the slot has been cleared in the state.
        deleteDraftValues(documentType)
    }

    // Marks the uploaded file for potential deletion and clears the document's file data.
    private fun UiState.Document.removeFile(): UiState.Document {
        // The deletion mark runs in its own coroutine. The state is cleared without waiting for
        // it, and a document with no file GUID skips this step.
        fileGuid?.let {
            launch {
                markSingleFileGuidForPotentialDeletionUseCase(
                    fileGuid = it,
                    attachmentsLinkedWithTask = params.initialFileGuidsLinkedWithTask,
                )
            }
        }
        // Returns the slot to its empty state, including the default blurred setting.
        return copy(
            isBlurred = true,
            fileSource = null,
            fileGuid = null,
            documentUrl = null,
        )
    }

    private fun UiState.SupportingDocumentPicker.removeFile(): UiState.SupportingDocumentPicker {
        // A picker with no document is returned unchanged.
        return copy(document = document?.removeFile())
    }

    private fun UiState.Document.flipIsBlurred(): UiState.Document {
        return copy(isBlurred = !isBlurred)
    }

    private fun UiState.SupportingDocumentPicker.flipIsBlurred(): UiState.SupportingDocumentPicker {
        return copy(document = document?.flipIsBlurred())
    }

}

package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.components.forms.UserUploadFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class I9AttachmentAddDocumentsViewModel(
    navigationParameters: I9AttachmentAddDocumentParameters,
) : ViewModelWithParameters<I9AttachmentAddDocumentParameters>(navigationParameters),
    UserSessionViewModel,
    I9AttachmentAddDocumentContentContract {

    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(UiState())

    private fun MutableStateFlow<UiState>.assignFileUploadErrors(
        failedFiles: List<UploadFilesUseCase.UploadFilesResult.Error>,
    ) {
        // All four slots are rewritten in one update, so observers never see some documents marked
        // and others not; absent slots stay null.
        update {
            it.copy(
                document = it.document.assignErrorIfInErrors(failedFiles),
                documentBack = it.documentBack?.let { document ->
                    document.assignErrorIfInErrors(failedFiles)
                },
                supportingDocument1 = it.supportingDocument1?.let { supportingDocumentState ->
                    supportingDocumentState.copy(
                        document = supportingDocumentState.document?.let { document ->
                            document.assignErrorIfInErrors(failedFiles)
                        }
                    )
                },
                supportingDocument2 = it.supportingDocument2?.let { supportingDocumentState ->
                    supportingDocumentState.copy(
                        document = supportingDocumentState.document?.let { document ->
                            document.assignErrorIfInErrors(failedFiles)
                        }
                    )
                },
            )
        }
    }

    private fun UiState.Document.assignErrorIfInErrors(
        errors: List<UploadFilesUseCase.UploadFilesResult.Error>,
    ): UiState.Document {
        // Only typed rejections (size, extension, name) contribute ids; a Generic failure is left
        // out, so the document is not treated as rejected.
        val errorIds = errors.mapNotNull {
            when (it.error) {
                is FileUploadResult.Failure.FileSizeExceededError -> it.fileId
                is FileUploadResult.Failure.Generic -> null
                is FileUploadResult.Failure.InvalidFileExtension -> it.fileId
                is FileUploadResult.Failure.InvalidFileName -> it.fileId
            }
        }

        // The first error whose fileId matches this document's uploadId decides the message; other
        // errors for the same id are ignored.
        val error = errors.firstOrNull {
            uploadId == it.fileId
        }

        if (error != null) {
            return resetDocumentIfInUploadIds(errorIds).copy(
                uploadFormField = UserUploadFormFieldUiState.Error(
                    formFieldError = FormFieldError(
                        value = "",
                        uiText = error.toUiText()
                    )
                ),
                loadingState = if (errorIds.contains(uploadId)) UiState.Document.LoadingState.Idle else UiState.Document.LoadingState.Error
            )
        } else {
            return this
        }
    }

    private fun UploadFilesUseCase.UploadFilesResult.Error.toUiText(): UiText {
        // InvalidFileName and InvalidFileExtension share one message, and a Generic failure
        // without a message falls back to the general error text.
        return when (val error = error) {
            is FileUploadResult.Failure.FileSizeExceededError -> UiText.StringResource(
                R.string.onboarding_form_upload_pdf_size_exceeded_error,
                fileSizeLimit.getLimitInMB()
            )
            is FileUploadResult.Failure.Generic -> error.message?.let { UiText.DynamicString(it) }
                ?: UiText.StringResource(com.brivivio.zalratra.corepresentation.R.string.general_error)
            is FileUploadResult.Failure.InvalidFileName -> UiText.StringResource(R.string.onboarding_form_upload_file_invalid_file_error)
            is FileUploadResult.Failure.InvalidFileExtension -> UiText.StringResource(R.string.onboarding_form_upload_file_invalid_file_error)
        }
    }

    private fun UiState.Document.assignFileGuidIfExisting(
        files: List<UploadFilesUseCase.UploadFilesResult.File>,
    ): UiState.Document {
        // The first file with a matching id wins; with no match the document is returned
        // unchanged.
        val file = files.firstOrNull { it.id == uploadId }
        if (file != null) {
            // Runs before the state is copied, once for each document whose uploadId matches a
            // returned file.
            saveDraftValues(file.fileGuid, type)
            // Clearing uploadFormField drops any earlier upload error shown for this slot.
            return copy(
                fileGuid = file.fileGuid,
                uploadFormField = null,
                loadingState = UiState.Document.LoadingState.Idle
            )
        } else {
            return this
        }
    }

    private fun UiState.SupportingDocumentPicker.assignFileGuidIfExisting(
        files: List<UploadFilesUseCase.UploadFilesResult.File>,
    ): UiState.SupportingDocumentPicker {
        // A picker with no document selected stays as it is.
        return copy(
            document = document?.let { document ->
                document.assignFileGuidIfExisting(files)
            }
        )
    }

    // Shows the upload-in-progress warning instead of running the block while changes are unsaved
    private fun showDocumentUploadInProgressOrExecute(
        blockToExecute: suspend () -> Unit
    ) {
        launch {
            // The state is read when the coroutine starts, not when the method is called.
            if (uiState.value.hasUnsavedChanges) {
                _uiState.update { state ->
                    state.copy(showDocumentUploadInProgressWarning = true)
                }
            } else {
                blockToExecute()
            }
        }
    }

    sealed interface UiEvent : PctyUiEvent {
        /**
         * Carries the scan failure text for the snackbar.
         */
        data class ShowDocumentScanFailedSnackbar(
            val errorMessage: String,
        ) : UiEvent
        data class ReturnResult(
            val value: AddDocumentsResult
        ) : UiEvent
        data object NavigateUp : UiEvent
        data object CloseBottomSheet : UiEvent
        data object OpenPhotoPickerBottomSheet : UiEvent
        data object OpenGalleryPicker : UiEvent
        data class OpenCameraForDocumentScan(
            val config: DocumentScanningConfig,
        ) : UiEvent
        /**
         * allowedTypes restricts what the file picker offers.
         */
        data class OpenFilePicker(val allowedTypes: List<String>) : UiEvent
        data object CloseTask : UiEvent
    }

    /**
     * hasUnsavedChanges is a constructor property, so every copy() recomputes it from the new
     * document states.
     */
    data class UiState(
        val document: Document = Document(
            type = DocumentType.DRIVERS_LICENSE,
            loadingState = Document.LoadingState.Idle,
            commonViewData = getPredefinedCommonFields(
                DocumentType.DRIVERS_LICENSE,
                null
            ).copy(
                expiresField = ExpiresFormFieldUiState.Unchecked
            )
        ),
        val documentBack: Document? = null,
        val supportingDocument1: SupportingDocumentPicker? = null,
        val supportingDocument2: SupportingDocumentPicker? = null,
        val showDocumentUploadInProgressWarning: Boolean = false,
    ) {
        // True while any of the documents is still uploading
        val hasUnsavedChanges: Boolean = listOfNotNull(
            document,
            documentBack,
            supportingDocument1?.document,
            supportingDocument2?.document,
        ).any { it.loadingState == Document.LoadingState.Loading }
    }
}

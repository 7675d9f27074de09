/*
 * Declares what the add-document screen's UI consumes and calls: observable state, a stream of
 * one-off events and scanner configuration, plus callbacks for clicks, dialogs, dropdown results,
 * picked files, captured photos, invalid formats and retries. Callbacks tied to a slot take a
 * DocumentType that names which of the four documents is affected.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.net.Uri
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

interface I9AttachmentAddDocumentContentContract {
    /**
     * The type allows null, so collectors must handle a null value.
     */
    val uiState: StateFlow<I9AttachmentAddDocumentsViewModel.UiState?>
    val uiEvent: Flow<I9AttachmentAddDocumentsViewModel.UiEvent>
    val documentScanningConfig: DocumentScanningConfig

    fun onSaveButtonClick()
    fun onCloseButtonClick()
    fun onUnsavedChangesDialogCancelClick()
    fun onUnsavedChangesDialogDiscardClick()
    fun onDropDownCloseClick()
    fun onChooseDocumentClick(type: DocumentType)
    fun onImageClick(type: DocumentType)
    fun onBackButtonClick()
    fun onDropdownNavResult(result: DropdownPickerResult)
    fun onSupportingDocumentDropDownClick()
    fun onDocumentDeleteButtonClick(documentType: DocumentType)
    fun onDocumentBlurButtonClick(documentType: DocumentType)
    fun onAddPhotoResult(result: AddPhotoResult)
    fun onDocumentFilePicked(uri: Uri)
    fun onDocumentPhotoTaken(result: CaptureResult)
    fun onImageFormatInvalid(type: DocumentType)
    fun onDocumentRetryUploadClick(documentType: DocumentType)
}

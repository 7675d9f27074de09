package com.brivivio.zalratra.onboardingpresentation.i9attachments

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9SupportingVerificationDocumentUi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.serializer

internal class I9AttachmentAddDocumentsViewModel(
    savedStateHandle: SavedStateHandle,
) : ViewModelWithParameters<I9AttachmentAddDocumentParameters>(
    savedStateHandle,
    serializer<I9AttachmentAddDocumentParameters>(),
), UserSessionViewModel, I9AttachmentAddDocumentContentContract {
    private val params = parameters

    /**
     * The initial state is built from the navigation parameters alone, because no saved document
     * files are passed in, so any selection or file reference comes only from those parameters.
     */
    private val _uiState: MutableStateFlow<UiState> = MutableStateFlow(params.toUiState())

    private val _uiEvent = UiEventChannel<UiEvent>()
    /**
     * Reading this before it is assigned throws, so a picker must be opened before any picked file
     * is handled.
     */
    private lateinit var lastDocumentPickerType: DocumentType

    private fun updateDocumentUriAndUploadFile(
        uri: FileSource.DocumentUri,
        documentType: DocumentType,
    ) {
        _uiState.update {
            when (documentType) {
                // A null picker stays null, and a picker with no selected document keeps a null
                // document, so the picked uri is then dropped.
                DocumentType.Supporting1 -> it.copy(supportingDocument1 = it.supportingDocument1?.setDocumentUriAndClearError(uri))
                DocumentType.Supporting2 -> it.copy(supportingDocument2 = it.supportingDocument2?.setDocumentUriAndClearError(uri))
                DocumentType.MainFront -> it.copy(document = it.document.updateUri(uri))
                // documentBack is null when no back side is required, so a MainBack pick then
                // leaves the state unchanged.
                DocumentType.MainBack -> it.copy(documentBack = it.documentBack?.updateUri(uri))
            }
        }

        // The upload is keyed by lastDocumentPickerType, not by the documentType argument, so that
        // property must already be set when a file comes back.
        launch {
            uploadFile(lastDocumentPickerType)
        }
    }

    // A newly picked file replaces any earlier copy of the document.
    private fun UiState.Document.updateUri(uri: FileSource.DocumentUri): UiState.Document {
        return copy(fileSource = uri, fileCopyGuid = null)
    }

    /**
     * Only the nested document changes. The selected document and the selectable list are kept as
     * they are.
     */
    private fun UiState.SupportingDocumentPicker.setDocumentUriAndClearError(uri: FileSource.DocumentUri): UiState.SupportingDocumentPicker {
        return copy(document = document?.updateUri(uri))
    }

    private fun emitReturnResultUiEvent() = launch {
        // The result is read from the state when this coroutine runs. Every document in it is
        // converted with params.type.
        uiState.value.let { state ->
            _uiEvent.send(
                UiEvent.ReturnResult(
                    AddDocumentsResult.Success(
                        documentType = params.type,
                        document = state.document.toI9DocumentUi(params.type),
                        documentBack = state.documentBack?.toI9DocumentUi(params.type),
                        supportingDocument1 = state.supportingDocument1?.document?.toI9DocumentUi(params.type),
                        supportingDocument2 = state.supportingDocument2?.document?.toI9DocumentUi(params.type),
                    ),
                ),
            )
        }
    }

    /**
     * The new document starts with no file, is always required, and uses the front-side hint with
     * its own name.
     */
    private fun I9SupportingVerificationDocumentUi.initDocument(
        type: DocumentType,
        parentDocumentId: Int,
        parentDocumentName: String,
    ): UiState.Document {
        return UiState.Document(
            id = id,
            parentId = parentDocumentId,
            name = name,
            parentName = parentDocumentName,
            contentHint = UiText.StringResource(
                R.string.onboarding_i9_attachments_document_upload_document_front_side,
                name,
            ),
            required = true,
            type = type,
            fileSource = null,
            fileGuid = null,
            fileCopyGuid = null,
            loadingState = UiState.Document.LoadingState.Idle,
            requiresDocumentUpload = requiresDocumentUpload,
        )
    }

    /**
     * A saved value wins over the parameters. Otherwise a selection is taken only when its id is
     * found in the matching selectable list, and an unmatched or null id gives no selection.
     */
    private fun I9AttachmentAddDocumentParameters.toUiState(
        documentFiles: DocumentFilesSavedStateHandle? = null,
    ): UiState {
        val selectedSupportingDocument1 = documentFiles?.selectedSupportingDocument1
            ?: document.supportingDocuments1.firstOrNull { it.id == supportingDocument1?.id }

        val selectedSupportingDocument2 = documentFiles?.selectedSupportingDocument2
            ?: document.supportingDocuments2.firstOrNull { it.id == supportingDocument2?.id }

        return UiState(
            document = UiState.Document(
                id = document.id,
                parentId = null,
                name = document.name,
                parentName = null,
                contentHint = UiText.StringResource(
                    R.string.onboarding_i9_attachments_document_upload_document_front_side,
                    document.name,
                ),
                required = true,
                type = DocumentType.MainFront,
                fileSource = documentFiles.getFileSource(
                    { it.frontFileSource },
                    documentFront?.documentState,
                ),
                fileGuid = documentFiles.getFileGuid(
                    { it.frontFileGuid },
                    documentFront?.documentState,
                ),
                fileCopyGuid = null,
                loadingState = UiState.Document.LoadingState.Idle,
                requiresDocumentUpload = true,
            ),
            documentBack = if (document.requiresBackSide) {
                // The back side reuses the main document's id and name, so only its type and hint
                // tell it apart from the front.
                UiState.Document(
                    id = document.id,
                    parentId = null,
                    name = document.name,
                    parentName = null,
                    contentHint = UiText.StringResource(
                        R.string.onboarding_i9_attachments_document_upload_document_back_side,
                        document.name,
                    ),
                    required = true,
                    type = DocumentType.MainBack,
                    fileSource = documentFiles.getFileSource(
                        { it.backFileSource },
                        documentBack?.documentState,
                    ),
                    fileGuid = documentFiles.getFileGuid(
                        { it.backFileGuid },
                        documentBack?.documentState,
                    ),
                    fileCopyGuid = null,
                    loadingState = UiState.Document.LoadingState.Idle,
                    requiresDocumentUpload = true,
                )
            } else {
                null
            },
            supportingDocument1 = UiState.SupportingDocumentPicker(
                title = UiText.StringResource(
                    R.string.onboarding_i9_attachments_document_upload_supporting_document_item_header,
                    1,
                ),
                selectedDocument = selectedSupportingDocument1,
                document = selectedSupportingDocument1?.let {
                    // This document is built even when takeIf below discards the picker because
                    // the selectable list is empty. In that case supportingDocument1 is null
                    // despite any selection.
                    toSupportingDocument(
                        document = it,
                        type = DocumentType.Supporting1,
                        parentDocumentId = document.id,
                        parentDocumentName = document.name,
                        selectableDocuments = document.supportingDocuments1,
                        documentFiles = documentFiles,
                        paramI9DocumentContent = supportingDocument1,
                        savedStateHandlePropertyProvider = DocumentFilesSavedStateHandle::supporting1FileGuid,
                        savedStateHandleFileSourceProvider = DocumentFilesSavedStateHandle::supporting1FileSource,
                    )
                },
                selectableDocuments = document.supportingDocuments1,
            ).takeIf { document.supportingDocuments1.isNotEmpty() },
            supportingDocument2 = UiState.SupportingDocumentPicker(
                title = UiText.StringResource(
                    R.string.onboarding_i9_attachments_document_upload_supporting_document_item_header,
                    2,
                ),
                selectedDocument = selectedSupportingDocument2,
                document = selectedSupportingDocument2?.let {
                    // This follows the same rule as supporting document 1, but uses the second
                    // list and the supporting2 saved-state properties.
                    toSupportingDocument(
                        document = it,
                        type = DocumentType.Supporting2,
                        parentDocumentId = document.id,
                        parentDocumentName = document.name,
                        selectableDocuments = document.supportingDocuments2,
                        documentFiles = documentFiles,
                        paramI9DocumentContent = supportingDocument2,
                        savedStateHandlePropertyProvider = DocumentFilesSavedStateHandle::supporting2FileGuid,
                        savedStateHandleFileSourceProvider = DocumentFilesSavedStateHandle::supporting2FileSource,
                    )
                },
                selectableDocuments = document.supportingDocuments2,
            ).takeIf { document.supportingDocuments2.isNotEmpty() },
            isLoading = false,
        )
    }
}

package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.analytics.I9AttachmentsAnalytics
import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDraftFieldValuesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

internal class I9AttachmentAddDocumentsViewModel :
    ViewModelWithParameters<I9AttachmentAddDocumentParameters>(), UserSessionViewModel,
    I9AttachmentAddDocumentContentContract {

    private lateinit var params: I9AttachmentAddDocumentParameters
    private lateinit var uploadFilesUseCase: UploadFilesUseCase
    private lateinit var saveDraftFieldValueUseCase: SaveDraftFieldValueUseCase
    private lateinit var deleteDraftFieldValuesUseCase: DeleteDraftFieldValuesUseCase
    private lateinit var trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase
    /**
     * Like the other lateinit fields, this must be assigned before any method here runs; reading
     * it earlier throws.
     */
    private lateinit var _uiState: MutableStateFlow<UiState>

    private suspend fun uploadFile(documentType: DocumentType) {
        // Marks the slot as loading before the request is built. updateUploadingState keeps any
        // existing error while loading, so the old error stays visible until a result replaces it.
        assignDocumentUploadingStateLoading(documentType)
        val data = uiState.value.toUploadFilesData(documentType)
        when (val result = uploadFilesUseCase(data)) {
            is UploadFilesUseCase.UploadFilesResult.Failure -> {
                trackAnalyticsForFailure(result.failedFiles)
                _uiState.assignFileUploadErrors(result.failedFiles)
            }

            is UploadFilesUseCase.UploadFilesResult.PartialSuccess -> {
                // A partial result updates failed slots with errors and successful slots with
                // their file guids, so one request can leave slots in different states.
                trackAnalyticsForFailure(result.failedFiles)
                _uiState.assignFileUploadErrors(result.failedFiles)
                _uiState.assignFileUploadSuccess(result.successFiles)
            }

            is UploadFilesUseCase.UploadFilesResult.Success -> {
                _uiState.assignFileUploadSuccess(result.files)
            }
        }
    }

    private fun trackAnalyticsForFailure(failedFiles: List<UploadFilesUseCase.UploadFilesResult.Error>) {
        val errorList = failedFiles.map { it.error }
        if (errorList.contains(FileUploadResult.Failure.FileSizeExceededError)) {
            trackAnalyticsActionUseCase(I9AttachmentsAnalytics.i9DocumentPdfExceedsSizeLimitScreenPresentation)
        }
        // Returns when every error is a size-exceeded one, or when the list is empty. A mixed list
        // therefore tracks both events, and an empty list tracks nothing.
        if (errorList.none { it !is FileUploadResult.Failure.FileSizeExceededError }) return
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.i9DocumentUploadFailedScreenPresentation)
    }

    private fun saveDraftValues(fileGuid: String, documentType: DocumentType) {
        // Drafts are written only when the parameters allow it. The save is launched and not
        // awaited, so the upload flow never waits on it.
        if (params.allowDraftValues.not()) return
        launch {
            val field = TaskField(
                taskInstanceId = params.taskId,
                taskFieldIdentifier = TaskType.I9DocumentAttachments,
                fieldId = getFieldId(documentType),
                uniqueIdentifier = null,
                fieldContent = TaskFieldContent.FileUpload(
                    fileGuid = fileGuid,
                    fileUploadFieldName = getDocumentId(documentType)
                )
            )

            saveDraftFieldValueUseCase(field)
        }
    }

    private fun getDocumentId(documentType: DocumentType): String = when (documentType) {
        // The name includes the selected supporting document's id, which is null if no supporting
        // document is picked yet.
        DocumentType.Supporting1 -> {
            DraftFieldIds.I9Documents.createDocumentName(
                params.document.id,
                uiState.value.supportingDocument1?.document?.id
            )
        }

        DocumentType.Supporting2 -> {
            DraftFieldIds.I9Documents.createDocumentName(
                params.document.id,
                uiState.value.supportingDocument2?.document?.id
            )
        }

        // Front and back share the same document name, with no sub-document id. Only getFieldId
        // tells them apart.
        DocumentType.MainFront, DocumentType.MainBack -> {
            DraftFieldIds.I9Documents.createDocumentName(params.document.id, null)
        }
    }

    private fun deleteDraftValues(documentType: DocumentType) {
        // Mirrors saveDraftValues: it is skipped when drafts are disallowed, and it is
        // fire-and-forget.
        if (params.allowDraftValues.not()) return
        launch {
            deleteDraftFieldValuesUseCase(
                taskInstanceId = params.taskId,
                fieldIds = listOf(getFieldId(documentType))
            )
        }
    }

    /**
     * Supporting and back ids are fixed strings. Only the front id depends on the I9 document
     * type, so a type B or C document uses "documentB" or "documentC" for its single side.
     */
    private fun getFieldId(documentType: DocumentType): String = when (documentType) {
        DocumentType.Supporting1 -> "documentASupporting1"
        DocumentType.Supporting2 -> "documentASupporting2"
        DocumentType.MainFront -> when (params.type) {
            I9DocumentType.A -> "documentAFront"
            I9DocumentType.B -> "documentB"
            I9DocumentType.C -> "documentC"
        }

        DocumentType.MainBack -> "documentABack"
    }

    /**
     * Builds the upload request for the document of the given [documentType], containing its file only if it
     * hasn't been uploaded yet.
     */
    private fun UiState.toUploadFilesData(documentType: DocumentType): UploadFilesUseCase.UploadFilesData {
        val uiModel = when (documentType) {
            DocumentType.Supporting1 -> supportingDocument1?.document?.takeIfFileGuidIsEmpty()
            DocumentType.Supporting2 -> supportingDocument2?.document?.takeIfFileGuidIsEmpty()
            DocumentType.MainFront -> document.takeIfFileGuidIsEmpty()
            DocumentType.MainBack -> documentBack?.takeIfFileGuidIsEmpty()
        }

        // The document list is empty when the slot already has a fileGuid, has no picked URI, or
        // is an absent optional slot.
        return UploadFilesUseCase.UploadFilesData(
            maxFileSize = fileSizeLimit,
            documents = listOfNotNull(uiModel)
        )
    }

    /**
     * If  [UiState.Document.fileGuid] is empty, return model that will be used to upload file.
     */
    private fun UiState.Document.takeIfFileGuidIsEmpty() =
        takeIf { fileGuid.isNullOrEmpty() }?.let {
            fileSource?.documentUri?.let {
                UploadFilesUseCase.UploadFilesData.File(
                    uploadId = type.ordinal,
                    uri = it
                )
            }
        }

    /**
     * Optional slots that are null stay null. Only the main document is always present and always
     * updated.
     */
    private fun assignDocumentUploadingStateLoading(documentType: DocumentType) {
        _uiState.update {
            when (documentType) {
                DocumentType.Supporting1 -> it.copy(
                    supportingDocument1 = it.supportingDocument1?.updateUploadingState(
                        UiState.Document.LoadingState.Loading
                    )
                )

                DocumentType.Supporting2 -> it.copy(
                    supportingDocument2 = it.supportingDocument2?.updateUploadingState(
                        UiState.Document.LoadingState.Loading
                    )
                )

                DocumentType.MainFront -> it.copy(
                    document = it.document.updateUploadingState(
                        UiState.Document.LoadingState.Loading
                    )
                )

                DocumentType.MainBack -> {
                    it.copy(
                        documentBack = it.documentBack?.updateUploadingState(
                            UiState.Document.LoadingState.Loading
                        )
                    )
                }
            }
        }
    }

    private fun UiState.SupportingDocumentPicker.updateUploadingState(
        loadingState: UiState.Document.LoadingState
    ): UiState.SupportingDocumentPicker = copy(
        document = document?.updateUploadingState(loadingState)
    )

    private fun UiState.Document.updateUploadingState(
        loadingState: UiState.Document.LoadingState
    ): UiState.Document = copy(
        error = if (loadingState == UiState.Document.LoadingState.Loading) error else null,
        loadingState = loadingState
    )

    /**
     * Removes the file from the document if its upload id is one of [ids].
     */
    private fun UiState.Document.resetDocumentIfInUploadIds(ids: List<Int>): UiState.Document =
        if (ids.contains(uploadId)) removeFile() else this

    private fun MutableStateFlow<UiState>.assignFileUploadSuccess(files: List<UploadFilesUseCase.UploadFilesResult.File>) {
        // Every slot is passed the full result list. Each one takes a guid only if its own upload
        // id appears there.
        update { uiState ->
            uiState.copy(
                document = uiState.document.assignFileGuidIfExisting(files),
                documentBack = uiState.documentBack?.assignFileGuidIfExisting(files),
                supportingDocument1 = uiState.supportingDocument1?.assignFileGuidIfExisting(files),
                supportingDocument2 = uiState.supportingDocument2?.assignFileGuidIfExisting(files),
            )
        }
    }

    /**
     * Local size rejections are wrapped as upload errors so they follow the same state path as
     * failures returned by the use case.
     */
    private fun MutableStateFlow<UiState>.assignFileSizeExceededError(documentIds: List<Int>) {
        assignFileUploadErrors(failedFiles = documentIds.map {
            UploadFilesUseCase.UploadFilesResult.Error(
                uploadId = it,
                error = FileUploadResult.Failure.FileSizeExceededError
            )
        })
    }

}

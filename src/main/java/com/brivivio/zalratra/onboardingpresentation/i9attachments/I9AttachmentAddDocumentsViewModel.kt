/*
 * Runs the screen where a user attaches files for one I9 document: the front side of the main
 * document, an optional back side, and up to two supporting documents chosen from dropdowns. The
 * shared state is one immutable UiState in a MutableStateFlow. Each action replaces it through
 * update, and a collector started in init copies every change into SavedStateHandle, so a
 * recreated ViewModel rebuilds the state from there instead of from the parameters. A scanned or
 * picked file goes through updateDocumentUriAndUploadFile into uploadFile, whose result stores a
 * file guid (plus a draft field value) or attaches an error to the matching slot. Previews come
 * from signed URLs for files that are already uploaded, and URL sources can be downloaded to local
 * files. onChooseDocumentClick must run before any picker result arrives, because it records which
 * slot the result belongs to.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.documentscanner.model.CaptureResult
import com.brivivio.zalratra.documentscanner.model.DocumentScanningConfig
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.I9AttachmentsAnalytics
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.components.forms.UserUploadFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDraftFieldValuesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.VerifyFileSizeLimitOrFileCompressibleUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9SupportingVerificationDocumentUi
import com.google.common.net.MediaType
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.serialization.serializer

/**
 * Parameters supply the document being edited, its earlier state, the task id and the draft flag.
 * The use cases carry out uploads, draft persistence, signed URL lookup, local PDF saving and
 * cleanup of unused files. The class implements the screen contract, so every override below is a
 * UI callback.
 */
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
    private val savedStateHandle: SavedStateHandle,
) : ViewModelWithParameters<I9AttachmentAddDocumentParameters>(), UserSessionViewModel,
    I9AttachmentAddDocumentContentContract {

    /**
     * Built from the saved-state snapshot when one exists, as after process recreation. Otherwise
     * it is built from params alone, because toUiState treats a null snapshot as a signal to read
     * file data from params.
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

    /**
     * This is the slot that the next camera, gallery or file result is written to. It is set by
     * onChooseDocumentClick or restored from saved state. As with any lateinit, reading it before
     * either has happened throws UninitializedPropertyAccessException.
     */
    private lateinit var lastDocumentPickerType: DocumentType

    init {
        // Restoring the slot lets a picker result that arrives after process recreation still land
        // in the slot the user chose.
        val savedStateDocumentPickerType = savedStateHandle.get<DocumentType>("last_document_picker_type_key")
        if (savedStateDocumentPickerType != null) {
            lastDocumentPickerType = savedStateDocumentPickerType
        }

        // Documents restored with a file guid but no source get their signed preview URL requested
        // here.
        uiState.value.loadImagesIfNecessary()
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.addDocumentScreenPresentation(params.document.name))

        // Collects for the ViewModel's whole lifetime, so every later state change is kept in the
        // saved state under the key the state is restored from above.
        launch {
            uiState.collect { state ->
                savedStateHandle["document_file_guids_key"] = state.toDocumentFilesSavedStateHandle()
            }
        }
    }

    /**
     * Passes through the unsaved-changes gate first. Data in either the current state or a state
     * freshly built from params counts. So if the document already had files when the screen
     * opened, the screen still returns Success after the user clears them. It returns Empty for
     * params.type only when both states hold nothing.
     */
    override fun onBackButtonClick() {
        showDocumentUploadInProgressOrExecute {
            val currentUiState = uiState.value
            val paramsUiState = params.toUiState()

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

    /**
     * Analytics is tracked before the gate, so a tap that only brings up the warning is still
     * counted.
     */
    override fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.addDocumentCloseButtonTap)
        showDocumentUploadInProgressOrExecute {
            _uiEvent.send(UiEvent.CloseTask)
        }
    }

    /**
     * If no slot is Loading or Error, the current state goes back to the caller as a Success
     * result. Otherwise the warning is shown and nothing is returned.
     */
    override fun onSaveButtonClick() {
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.addDocumentSaveButtonTap(params.document.name))
        showDocumentUploadInProgressOrExecute {
            emitReturnResultUiEvent()
        }
    }

    /**
     * Clears the slot first, which marks its uploaded file for possible deletion and deletes its
     * draft value. Then it records the slot in both saved state and memory before opening the
     * picker sheet, so the result that follows has a target.
     */
    override fun onChooseDocumentClick(type: DocumentType) {
        launch {
            removeDocument(type)

            savedStateHandle.set("last_document_picker_type_key", type)
            lastDocumentPickerType = type
            _uiEvent.send(UiEvent.OpenPhotoPickerBottomSheet)
        }
    }

    /**
     * Closes the sheet before opening the scanner, with both events sent in order from one
     * coroutine.
     */
    private fun onTakePhotoClick() {
        launch {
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

            // Only PDF, PNG and JPEG MIME type strings are offered to the file picker.
            val acceptedFileTypes = listOf(MediaType.PDF.toString(), MediaType.PNG.toString(), MediaType.JPEG.toString())
            _uiEvent.send(UiEvent.OpenFilePicker(acceptedFileTypes))
        }
    }

    override fun onSupportingDocumentDropDownClick() {
        trackAnalyticsActionUseCase.invoke(I9AttachmentsAnalytics.supportingDocumentPickerScreenPresentation(params.document.name))
    }

    /**
     * The dropdown's tag holds a DocumentType name. Enum.valueOf throws IllegalArgumentException
     * for a tag that names no DocumentType. Tags for the main front and back sides are ignored.
     */
    override fun onDropdownNavResult(dropdownPickerResult: DropdownPickerResult) {
        when (DocumentType.valueOf(dropdownPickerResult.tag)) {
            DocumentType.Supporting1 -> onSupportingDocuments1Select(dropdownPickerResult.selectedIndex)
            DocumentType.Supporting2 -> onSupportingDocuments2Select(dropdownPickerResult.selectedIndex)
            else -> Unit
        }
    }

    /**
     * The option is looked up by index in the picker's options. An index out of range gives a null
     * option.
     */
    private fun onSupportingDocuments1Select(optionIndex: Int) {
        val option = uiState.value.supportingDocument1?.options?.getOrNull(optionIndex)
        // Compares the option's id with the loaded document's id, so picking the option that is
        // already loaded does nothing. A null option clears a slot that had a document. Otherwise
        // the slot gets a fresh document with no file for the new option.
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
            // The draft records the new choice with an empty file guid. Clearing the selection
            // writes no draft.
            option?.let { saveDraftValues(fileGuid = "", documentType = DocumentType.Supporting1) }
        }
    }

    /**
     * Follows the same steps as the first supporting slot, acting on supportingDocument2 and its
     * draft field.
     */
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

    /**
     * Every result applies to lastDocumentPickerType. A failed scan empties that slot and shows
     * the scanner's error message. A cancel leaves the state unchanged.
     */
    override fun onDocumentPhotoTaken(captureResult: CaptureResult) {
        when (captureResult) {
            is CaptureResult.Failure -> {
                launch {
                    removeDocument(lastDocumentPickerType)
                    _uiEvent.send(UiEvent.ShowDocumentScanFailedSnackbar(captureResult.errorMessage))
                }
            }
            is CaptureResult.Success -> {
                // Only the first captured page is used. An empty URI list does nothing.
                val uri = captureResult.uris.firstOrNull()
                if (uri != null) {
                    updateDocumentUriAndUploadFile(uri = FileSource.DocumentUri.Image(uri), lastDocumentPickerType)
                    // The scan produces a temporary file, so it is registered for cleanup after
                    // the upload has been started.
                    launch { registerTempUriForLaterDeletionUseCase(uri) }
                }
            }
            is CaptureResult.Cancel -> Unit
        }
    }

    /**
     * Checks the size before touching the state. A file over fileSizeLimit that the use case can't
     * compress never becomes the slot's source. The slot gets a FileSizeExceededError instead, and
     * through assignErrorIfInErrors that also empties the slot.
     */
    override fun onDocumentFilePicked(uri: Uri) {
        launch {
            val isFileSizeWithinLimit =
                verifyFileSizeLimitOrFileCompressibleUseCase(
                    uri = uri,
                    fileSizeLimit = fileSizeLimit,
                )
            if (!isFileSizeWithinLimit) {
                trackAnalyticsActionUseCase(I9AttachmentsAnalytics.i9DocumentPdfExceedsSizeLimitScreenPresentation)
                _uiState.assignFileSizeExceededError(
                    documentIds = listOf(lastDocumentPickerType.toDocumentId()),
                )
                return@launch
            }
            // A null MIME type drops the pick without any message. A type starting with "image"
            // becomes an image source, and every other type is treated as a PDF.
            val mimeType = getMimeTypeFromUriUseCase(uri)
            mimeType?.let {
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

    /**
     * Toggles blur only on slots that exist. A missing back side or supporting document stays
     * null.
     */
    override fun onDocumentBlurButtonClick(documentType: DocumentType) {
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

    /**
     * Retries with whatever source the slot still holds. toUploadFilesData leaves out a slot that
     * already has a guid.
     */
    override fun onDocumentRetryUploadClick(documentType: DocumentType) {
        launch {
            uploadFile(documentType)
        }
    }

    /**
     * Discarding returns the current state as a Success result without going through the gate,
     * even while a slot is still Loading or Error.
     */
    override fun onUnsavedChangesDialogDiscardClick() {
        emitReturnResultUiEvent()
    }

    /**
     * Only hides the warning. Any load in progress keeps running, and the gate shows the warning
     * again on the next guarded action.
     */
    override fun onUnsavedChangesDialogCancelClick() {
        _uiState.update { it.copy(showDocumentUploadInProgressWarning = false) }
    }

    /**
     * A signed URL is requested only for a slot that has a file guid, no source and no load in
     * progress. In every other case the tap does nothing.
     */
    override fun onImageClick(type: DocumentType) {
        val uiState = uiState.value
        when (type) {
            DocumentType.Supporting1 -> uiState.supportingDocument1?.document?.let { it.loadDocumentUrlIfNecessary() }
            DocumentType.Supporting2 -> uiState.supportingDocument2?.document?.let { it.loadDocumentUrlIfNecessary() }
            DocumentType.MainFront -> uiState.document.loadDocumentUrlIfNecessary()
            DocumentType.MainBack -> uiState.documentBack?.let { it.loadDocumentUrlIfNecessary() }
        }
    }

    /**
     * Called when the source can't be shown as an image. loadPdf then downloads a URL source to a
     * local file, and the detected format of that file decides how it is shown.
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

    /**
     * Resets the slot's file data, then deletes the slot's draft field if drafts are allowed. A
     * missing back side or supporting document stays null.
     */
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
        deleteDraftValues(documentType)
    }

    // Marks the uploaded file for potential deletion and clears the document's file data.
    private fun UiState.Document.removeFile(): UiState.Document {
        // The deletion mark runs in its own coroutine, so the returned copy does not wait for it.
        // The task's initial file guids are passed along with the guid. Blur goes back to true, as
        // for a freshly created document.
        fileGuid?.let {
            launch {
                markSingleFileGuidForPotentialDeletionUseCase(
                    fileGuid = it,
                    fileGuidsLinkedToTask = params.initialFileGuidsLinkedWithTask,
                )
            }
        }
        return copy(
            isBlurred = true,
            fileSource = null,
            fileGuid = null,
        )
    }

    /**
     * Keeps selectedOption, so the supporting slot stays chosen with no file.
     */
    private fun UiState.SupportingDocumentPicker.removeFile(): UiState.SupportingDocumentPicker {
        return copy(document = document?.removeFile())
    }

    private fun UiState.Document.flipIsBlurred(): UiState.Document {
        return copy(isBlurred = !isBlurred)
    }

    private fun UiState.SupportingDocumentPicker.flipIsBlurred(): UiState.SupportingDocumentPicker {
        return copy(document = document?.flipIsBlurred())
    }

    /**
     * Stores the new source in the chosen slot with its guid cleared, which makes
     * toUploadFilesData include it. Then it launches uploadFile for lastDocumentPickerType.
     */
    private fun updateDocumentUriAndUploadFile(
        uri: FileSource.DocumentUri,
        documentType: DocumentType,
    ) {
        _uiState.update {
            when (documentType) {
                DocumentType.Supporting1 -> it.copy(supportingDocument1 = it.supportingDocument1?.setDocumentUriAndClearError(uri))
                DocumentType.Supporting2 -> it.copy(supportingDocument2 = it.supportingDocument2?.setDocumentUriAndClearError(uri))
                DocumentType.MainFront -> it.copy(document = it.document.updateUri(uri))
                DocumentType.MainBack -> it.copy(documentBack = it.documentBack?.updateUri(uri))
            }
        }

        launch {
            uploadFile(lastDocumentPickerType)
        }
    }

    // A newly picked file replaces any earlier upload of the document, so it is uploaded anew.
    private fun UiState.Document.updateUri(uri: FileSource.DocumentUri): UiState.Document {
        return copy(fileSource = uri, fileGuid = null)
    }

    private fun UiState.SupportingDocumentPicker.setDocumentUriAndClearError(uri: FileSource.DocumentUri): UiState.SupportingDocumentPicker {
        return copy(document = document?.updateUri(uri))
    }

    /**
     * Takes one snapshot of the state and maps every slot that exists to its result model using
     * params.type. A missing back side or supporting document becomes null.
     */
    private fun emitReturnResultUiEvent() = launch {
        uiState.value.let { state ->
            _uiEvent.send(
                UiEvent.ReturnResult(
                    AddDocumentsResult.Success(
                        type = params.type,
                        document = state.document.toI9DocumentUi(params.type),
                        documentBackSide = state.documentBack?.toI9DocumentUi(params.type),
                        supportingDocument1 = state.supportingDocument1?.document?.toI9DocumentUi(params.type),
                        supportingDocument2 = state.supportingDocument2?.document?.toI9DocumentUi(params.type),
                    ),
                ),
            )
        }
    }

    /**
     * Builds an empty document for a supporting option, linked to the main document through
     * parentDocumentId and parentDocumentName. It uses the front-side title string, starts blurred
     * and Idle, and copies requiresDocumentUpload from the option.
     */
    private fun I9SupportingVerificationDocumentUi.initDocument(
        type: DocumentType,
        parentDocumentId: Int,
        parentDocumentName: String,
    ): UiState.Document {
        return UiState.Document(
            id = id,
            parentDocumentId = parentDocumentId,
            name = name,
            parentDocumentName = parentDocumentName,
            title = UiText.StringResource(
                R.string.onboarding_i9_attachments_document_upload_document_front_side,
                name,
            ),
            type = type,
            fileSource = null,
            fileGuid = null,
            isBlurred = true,
            error = null,
            loadingState = UiState.Document.LoadingState.Idle,
            requiresDocumentUpload = requiresDocumentUpload,
        )
    }

    /**
     * With a non-null snapshot, every file guid and source comes from the snapshot, even when the
     * saved value is null. With a null snapshot, they come from params' documentFront,
     * documentBack and supporting document states. For example, a restored snapshot whose
     * frontFileGuid is null leaves the front empty, even if params had a guid.
     */
    private fun I9AttachmentAddDocumentParameters.toUiState(
        documentFiles: DocumentFilesSavedStateHandle? = null,
    ): UiState {
        // The saved selection wins. Otherwise the option whose id matches the supporting document
        // already in params is preselected, or nothing is.
        val selectedSupportingDocument1 = documentFiles?.selectedSupportingDocument1
            ?: document.supportingDocuments1.firstOrNull { it.id == supportingDocument1?.id }

        val selectedSupportingDocument2 = documentFiles?.selectedSupportingDocument2
            ?: document.supportingDocuments2.firstOrNull { it.id == supportingDocument2?.id }

        return UiState(
            document = UiState.Document(
                id = document.id,
                parentDocumentId = null,
                name = document.name,
                parentDocumentName = null,
                title = UiText.StringResource(
                    R.string.onboarding_i9_attachments_document_upload_document_front_side,
                    document.name,
                ),
                type = DocumentType.MainFront,
                fileSource = documentFiles.getFileSource(
                    { frontFileSource },
                    documentFront?.documentState,
                ),
                fileGuid = documentFiles.getFileGuid(
                    { frontFileGuid },
                    documentFront?.documentState,
                ),
                isBlurred = true,
                error = null,
                loadingState = UiState.Document.LoadingState.Idle,
                requiresDocumentUpload = true,
            ),
            documentBack = if (document.requiresBackSide) {
                // A back slot exists only when the document requires a back side. Otherwise
                // documentBack is null, and the save check and the result treat it as absent.
                UiState.Document(
                    id = document.id,
                    parentDocumentId = null,
                    name = document.name,
                    parentDocumentName = null,
                    title = UiText.StringResource(
                        R.string.onboarding_i9_attachments_document_upload_document_back_side,
                        document.name,
                    ),
                    type = DocumentType.MainBack,
                    fileSource = documentFiles.getFileSource(
                        { backFileSource },
                        documentBack?.documentState,
                    ),
                    fileGuid = documentFiles.getFileGuid(
                        { backFileGuid },
                        documentBack?.documentState,
                    ),
                    isBlurred = true,
                    error = null,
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
                selectedOption = selectedSupportingDocument1,
                document = selectedSupportingDocument1?.let {
                    // The picker itself exists only when its options list is non-empty, as the
                    // takeIf below shows. A selected option yields a document filled from the
                    // snapshot or from params.
                    it.toSupportingDocument(
                        type = DocumentType.Supporting1,
                        parentDocumentId = document.id,
                        parentDocumentName = document.name,
                        supportingDocuments = document.supportingDocuments1,
                        documentFiles = documentFiles,
                        document = supportingDocument1,
                        fileGuidProvider = DocumentFilesSavedStateHandle::supporting1FileGuid,
                        fileSourceProvider = DocumentFilesSavedStateHandle::supporting1FileSource,
                    )
                },
                options = document.supportingDocuments1,
            ).takeIf { document.supportingDocuments1.isNotEmpty() },
            supportingDocument2 = UiState.SupportingDocumentPicker(
                title = UiText.StringResource(
                    R.string.onboarding_i9_attachments_document_upload_supporting_document_item_header,
                    2,
                ),
                selectedOption = selectedSupportingDocument2,
                document = selectedSupportingDocument2?.let {
                    it.toSupportingDocument(
                        type = DocumentType.Supporting2,
                        parentDocumentId = document.id,
                        parentDocumentName = document.name,
                        supportingDocuments = document.supportingDocuments2,
                        documentFiles = documentFiles,
                        document = supportingDocument2,
                        fileGuidProvider = DocumentFilesSavedStateHandle::supporting2FileGuid,
                        fileSourceProvider = DocumentFilesSavedStateHandle::supporting2FileSource,
                    )
                },
                options = document.supportingDocuments2,
            ).takeIf { document.supportingDocuments2.isNotEmpty() },
        )
    }

    /**
     * Finds the option again by id in the given list, and an id that isn't in the list gives null.
     * The guid and source follow the same snapshot-or-params rule as the main document. The
     * provider functions pick this slot's property from the snapshot.
     */
    private fun I9SupportingVerificationDocumentUi.toSupportingDocument(
        type: DocumentType,
        parentDocumentId: Int,
        parentDocumentName: String,
        supportingDocuments: List<I9SupportingVerificationDocumentUi>,
        documentFiles: DocumentFilesSavedStateHandle?,
        document: I9DocumentUi?,
        fileGuidProvider: DocumentFilesSavedStateHandle.() -> String?,
        fileSourceProvider: DocumentFilesSavedStateHandle.() -> FileSource?,
    ): UiState.Document? {
        val supportingDocument = supportingDocuments.find { it.id == this.id }
            ?: return null

        val newSupportingDocument = supportingDocument.initDocument(
            type = type,
            parentDocumentId = parentDocumentId,
            parentDocumentName = parentDocumentName
        ) ?: return null

        return newSupportingDocument.copy(
            fileSource = documentFiles.getFileSource(
                savedStateHandlePropertyProvider = fileSourceProvider,
                documentState = document?.documentState,
            ),
            fileGuid = documentFiles.getFileGuid(
                savedStateHandlePropertyProvider = fileGuidProvider,
                documentState = document?.documentState
            ),
        )
    }

    /**
     * A null receiver means nothing was saved, so the document state from params supplies the
     * guid. Otherwise the snapshot property is used as it is, null included.
     */
    private fun DocumentFilesSavedStateHandle?.getFileGuid(
        savedStateHandlePropertyProvider: DocumentFilesSavedStateHandle.() -> String?,
        documentState: I9DocumentState?,
    ) = if (this == null) documentState?.fileGuid else savedStateHandlePropertyProvider()

    /**
     * Only a Loaded document state carries a file source. Any other state from params gives null
     * here.
     */
    private fun DocumentFilesSavedStateHandle?.getFileSource(
        savedStateHandlePropertyProvider: DocumentFilesSavedStateHandle.() -> FileSource?,
        documentState: I9DocumentState?,
    ) = if (this == null) (documentState as? I9DocumentState.Loaded)?.fileSource
    else savedStateHandlePropertyProvider()

    private fun UiState.loadImagesIfNecessary() {
        document.loadDocumentUrlIfNecessary()
        documentBack?.loadDocumentUrlIfNecessary()
        supportingDocument1?.document?.loadDocumentUrlIfNecessary()
        supportingDocument2?.document?.loadDocumentUrlIfNecessary()
    }

    /**
     * Needs a guid, no source and no load in progress. setLoading runs inside the coroutine before
     * the request is made. A failed request gives a null URL, which leaves the source null and the
     * slot Idle, so a later tap tries again.
     */
    fun UiState.Document.loadDocumentUrlIfNecessary() {
        val fileGuid = fileGuid ?: return
        if (!loadingState.isLoading && fileSource == null) {
            launch {
                setLoading()

                val url = getSignedFileUrlUseCase(fileKey = fileGuid).getOrNull()

                // Finds the slot by type in the latest state rather than using this captured copy,
                // so changes made while the request ran are kept.
                _uiState.update { uiState ->
                    when (type) {
                        DocumentType.MainFront -> uiState.copy(
                            document = uiState.document.assignSignedUrl(url)
                        )

                        DocumentType.MainBack -> uiState.copy(
                            documentBack = uiState.documentBack?.assignSignedUrl(url)
                        )

                        DocumentType.Supporting1 -> uiState.copy(
                            supportingDocument1 = uiState.supportingDocument1?.assignSignedUrl(url)
                        )

                        DocumentType.Supporting2 -> uiState.copy(
                            supportingDocument2 = uiState.supportingDocument2?.assignSignedUrl(url)
                        )
                    }
                }
            }
        }
    }

    /**
     * Writes Loading into the slot that matches this document's type in the current state. The
     * receiver is used only for its type.
     */
    private fun UiState.Document.setLoading() = _uiState.update { uiState ->
        when (type) {
            DocumentType.MainFront -> uiState.copy(
                document = uiState.document.copy(loadingState = UiState.Document.LoadingState.Loading)
            )

            DocumentType.MainBack -> uiState.copy(
                documentBack = uiState.documentBack?.copy(loadingState = UiState.Document.LoadingState.Loading)
            )

            DocumentType.Supporting1 -> uiState.copy(
                supportingDocument1 = uiState.supportingDocument1?.setLoading()
            )

            DocumentType.Supporting2 -> uiState.copy(
                supportingDocument2 = uiState.supportingDocument2?.setLoading()
            )
        }
    }

    private fun UiState.SupportingDocumentPicker.setLoading() = copy(
        document = document?.copy(loadingState = UiState.Document.LoadingState.Loading)
    )

    /**
     * Mirror of setLoading: the slot with this document's type returns to Idle.
     */
    private fun UiState.Document.setIdle() = _uiState.update { uiState ->
        when (type) {
            DocumentType.MainFront -> uiState.copy(
                document = uiState.document.copy(loadingState = UiState.Document.LoadingState.Idle)
            )

            DocumentType.MainBack -> uiState.copy(
                documentBack = uiState.documentBack?.copy(loadingState = UiState.Document.LoadingState.Idle)
            )

            DocumentType.Supporting1 -> uiState.copy(
                supportingDocument1 = uiState.supportingDocument1?.setIdle()
            )

            DocumentType.Supporting2 -> uiState.copy(
                supportingDocument2 = uiState.supportingDocument2?.setIdle()
            )
        }
    }

    private fun UiState.SupportingDocumentPicker.setIdle() = copy(
        document = document?.copy(loadingState = UiState.Document.LoadingState.Idle)
    )

    private fun UiState.Document.loadPdf() {
        launch {
            runPdfLoad(document = this@loadPdf)
        }
    }

    /**
     * Handles three cases. No source yet means requesting a signed URL instead. A local URI source
     * needs nothing. A URL is downloaded to a local file and swapped in if saving succeeds. The
     * slot is Loading during the download and goes back to Idle afterwards, whether or not a file
     * came back.
     */
    private suspend fun runPdfLoad(document: UiState.Document) {
        val fileSource = document.fileSource

        if (fileSource == null) {
            document.loadDocumentUrlIfNecessary()
            return
        }

        if (fileSource !is FileSource.DocumentUrl) return
        document.setLoading()
        val savedFile = savePdfFromUrlToUriUseCase(fileSource.url)
        if (savedFile != null) {
            document.changeFileSource(savedFile)
        }
        document.setIdle()
    }

    /**
     * The saved file's format decides the new source. An Unknown format maps to null, so the slot
     * loses its URL source.
     */
    fun UiState.Document.changeFileSource(file: SavePdfFromUrlToUriUseCase.File) =
        _uiState.update { uiState ->
            val uri = file.toDocumentUri()
            when (type) {
                DocumentType.MainFront -> uiState.copy(
                    document = uiState.document.assignDocumentUri(uri)
                )

                DocumentType.MainBack -> uiState.copy(
                    documentBack = uiState.documentBack?.assignDocumentUri(uri)
                )

                DocumentType.Supporting1 -> uiState.copy(
                    supportingDocument1 = uiState.supportingDocument1?.assignDocumentUri(uri)
                )

                DocumentType.Supporting2 -> uiState.copy(
                    supportingDocument2 = uiState.supportingDocument2?.assignDocumentUri(uri)
                )
            }
        }

    private fun UiState.Document.assignDocumentUri(uri: FileSource.DocumentUri?) =
        copy(fileSource = uri)

    private fun UiState.SupportingDocumentPicker.assignDocumentUri(uri: FileSource.DocumentUri?) =
        copy(document = document?.assignDocumentUri(uri))

    private fun SavePdfFromUrlToUriUseCase.File.toDocumentUri(): FileSource.DocumentUri? =
        when (format) {
            SavePdfFromUrlToUriUseCase.File.Format.Image -> FileSource.DocumentUri.Image(uri)
            SavePdfFromUrlToUriUseCase.File.Format.Pdf -> FileSource.DocumentUri.Pdf(uri)
            SavePdfFromUrlToUriUseCase.File.Format.Unknown -> null
        }

    /**
     * A null URL clears the source. In either case the loading state ends as Idle.
     */
    private fun UiState.Document.assignSignedUrl(url: String?) = copy(
        fileSource = if (url != null) FileSource.DocumentUrl(url) else null,
        loadingState = UiState.Document.LoadingState.Idle
    )

    private fun UiState.SupportingDocumentPicker.assignSignedUrl(url: String?) =
        copy(document = document?.assignSignedUrl(url))

    /**
     * Marks the slot Loading, then builds the request from the state as it is after that update.
     * Failure only attaches errors, PartialSuccess attaches both errors and guids, and Success
     * only stores guids. Each result reaches its slot by matching the file id against uploadId.
     */
    private suspend fun uploadFile(documentType: DocumentType) {
        assignDocumentUploadingStateLoading(documentType)
        val data = uiState.value.toUploadFilesData(documentType)
        when (val result = uploadFilesUseCase(data)) {
            is UploadFilesUseCase.UploadFilesResult.Failure -> {
                trackAnalyticsForFailure(result.failedFiles)
                _uiState.assignFileUploadErrors(result.failedFiles)
            }

            is UploadFilesUseCase.UploadFilesResult.PartialSuccess -> {
                trackAnalyticsForFailure(result.failedFiles)
                _uiState.assignFileUploadErrors(result.failedFiles)
                _uiState.assignFileUploadSuccess(result.successFiles)
            }

            is UploadFilesUseCase.UploadFilesResult.Success -> {
                _uiState.assignFileUploadSuccess(result.files)
            }
        }
    }

    /**
     * Examples: errors of types [size, generic] send both events. [size, size] sends only the size
     * event. An empty list sends nothing, because none on an empty list is true.
     */
    private fun trackAnalyticsForFailure(failedFiles: List<UploadFilesUseCase.UploadFilesResult.Error>) {
        val errorList = failedFiles.map { it.error }
        if (errorList.contains(FileUploadResult.Failure.FileSizeExceededError)) {
            trackAnalyticsActionUseCase(I9AttachmentsAnalytics.i9DocumentPdfExceedsSizeLimitScreenPresentation)
        }
        if (errorList.none { it !is FileUploadResult.Failure.FileSizeExceededError }) return
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.i9DocumentUploadFailedScreenPresentation)
    }

    /**
     * Skipped entirely when params disallow drafts. The field id selects the stored field for the
     * slot. fileName holds the name from getDocumentId, which reads uiState when the coroutine
     * runs.
     */
    private fun saveDraftValues(fileGuid: String, documentType: DocumentType) {
        if (params.allowDraftValues.not()) return
        launch {
            val field = TaskField(
                taskId = params.taskId,
                taskType = TaskType.I9DocumentAttachments,
                fieldId = getFieldId(documentType),
                propertyCode = null,
                taskFieldContent = TaskFieldContent.FileUpload(
                    fileGuid = fileGuid,
                    fileName = getDocumentId(documentType)
                )
            )

            saveDraftFieldValueUseCase(field)
        }
    }

    /**
     * A supporting slot combines the main document id with the id of its selected supporting
     * document. Both main sides pass null, so the front and back share one name.
     */
    private fun getDocumentId(documentType: DocumentType): String = when (documentType) {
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

        DocumentType.MainFront, DocumentType.MainBack -> {
            DraftFieldIds.I9Documents.createDocumentName(params.document.id, null)
        }
    }

    /**
     * Removes only the slot's own field id, and does nothing when drafts are disallowed.
     */
    private fun deleteDraftValues(documentType: DocumentType) {
        if (params.allowDraftValues.not()) return
        launch {
            deleteDraftFieldValuesUseCase.invoke(
                taskId = params.taskId,
                fieldIds = listOf(getFieldId(documentType))
            )
        }
    }

    /**
     * Only the main front side depends on params.type (A, B or C). The supporting slots and the
     * back side always use their fixed literals, whatever the type.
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
        // A slot that already has a guid, or has no local document URI, contributes nothing, and
        // files is then empty.
        val uiModel = when (documentType) {
            DocumentType.Supporting1 -> supportingDocument1?.document?.takeIfFileGuidIsEmpty()
            DocumentType.Supporting2 -> supportingDocument2?.document?.takeIfFileGuidIsEmpty()
            DocumentType.MainFront -> document.takeIfFileGuidIsEmpty()
            DocumentType.MainBack -> documentBack?.takeIfFileGuidIsEmpty()
        }

        return UploadFilesUseCase.UploadFilesData(
            fileSizeLimit = fileSizeLimit,
            files = listOfNotNull(uiModel)
        )
    }

    /**
     * If  [UiState.Document.fileGuid] is empty, return model that will be used to upload file.
     */
    private fun UiState.Document.takeIfFileGuidIsEmpty() =
        takeIf { fileGuid.isNullOrEmpty() }?.let {
            // A source with no documentUri is not uploaded. The file's id is the ordinal of the
            // slot's type.
            fileSource?.documentUri?.let {
                UploadFilesUseCase.UploadFilesData.File(
                    id = type.ordinal,
                    uri = it
                )
            }
        }

    /**
     * Sets Loading only on the slot being uploaded. The other slots keep their state, and a
     * missing slot stays null.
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

    /**
     * Only Loading keeps an existing error, and any other state clears it. Every caller in this
     * class passes Loading, so an earlier error stays visible while a retry runs.
     */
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

    /**
     * Each slot looks for a returned file with its uploadId. A slot with no match comes back
     * unchanged.
     */
    private fun MutableStateFlow<UiState>.assignFileUploadSuccess(files: List<UploadFilesUseCase.UploadFilesResult.File>) {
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
     * Routes a file rejected on the device through the same error path as an upload failure, so
     * the slot is emptied and shows the size message.
     */
    private fun MutableStateFlow<UiState>.assignFileSizeExceededError(documentIds: List<Int>) {
        assignFileUploadErrors(failedFiles = documentIds.map {
            UploadFilesUseCase.UploadFilesResult.Error(
                fileId = it,
                error = FileUploadResult.Failure.FileSizeExceededError
            )
        })
    }

    /**
     * Applies the failures to every slot that exists. Each slot picks out only the errors matching
     * its own uploadId.
     */
    private fun MutableStateFlow<UiState>.assignFileUploadErrors(
        failedFiles: List<UploadFilesUseCase.UploadFilesResult.Error>,
    ) {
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

    /**
     * Size, extension and name failures remove the file and leave the slot Idle with a message. A
     * Generic failure keeps the file and sets the slot to Error, so hasUnsavedChanges stays true
     * and a retry can resend the file. Example: the front fails with InvalidFileName, its id is in
     * errorIds, so the file is removed and the slot shows the invalid-file message.
     */
    private fun UiState.Document.assignErrorIfInErrors(
        errors: List<UploadFilesUseCase.UploadFilesResult.Error>,
    ): UiState.Document {
        val errorIds = errors.mapNotNull {
            when (it.error) {
                is FileUploadResult.Failure.FileSizeExceededError -> it.fileId
                is FileUploadResult.Failure.Generic -> null
                is FileUploadResult.Failure.InvalidFileExtension -> it.fileId
                is FileUploadResult.Failure.InvalidFileName -> it.fileId
            }
        }

        // Only the first error for this slot's id is shown.
        val error = errors.firstOrNull {
            uploadId == it.fileId
        }

        if (error != null) {
            return resetDocumentIfInUploadIds(errorIds).copy(
                error = UserUploadFormFieldUiState.Error(
                    error = FormFieldError(
                        fieldId = "",
                        message = error.toUiText()
                    )
                ),
                loadingState = if (errorIds.contains(uploadId)) UiState.Document.LoadingState.Idle else UiState.Document.LoadingState.Error
            )
        } else {
            return this
        }
    }

    /**
     * A size error shows the limit in MB. A Generic error shows its own message, or the general
     * error string when it has none. Name and extension errors share one invalid-file string.
     */
    private fun UploadFilesUseCase.UploadFilesResult.Error.toUiText(): UiText {
        return when (val error = error) {
            is FileUploadResult.Failure.FileSizeExceededError -> UiText.StringResource(
                R.string.onboarding_form_upload_pdf_size_exceeded_error,
                fileSizeLimit.limitInMB
            )
            is FileUploadResult.Failure.Generic -> error.message?.let { UiText.DynamicString(it) }
                ?: UiText.StringResource(com.brivivio.zalratra.corepresentation.R.string.general_error)
            is FileUploadResult.Failure.InvalidFileName -> UiText.StringResource(R.string.onboarding_form_upload_file_invalid_file_error)
            is FileUploadResult.Failure.InvalidFileExtension -> UiText.StringResource(R.string.onboarding_form_upload_file_invalid_file_error)
        }
    }

    /**
     * A match also writes the new guid to this slot's draft field when drafts are allowed.
     */
    private fun UiState.Document.assignFileGuidIfExisting(
        files: List<UploadFilesUseCase.UploadFilesResult.File>,
    ): UiState.Document {
        val file = files.firstOrNull { it.id == uploadId }
        if (file != null) {
            saveDraftValues(file.fileGuid, type)
            // Clearing error drops any earlier upload error shown for this slot.
            return copy(
                fileGuid = file.fileGuid,
                error = null,
                loadingState = UiState.Document.LoadingState.Idle
            )
        } else {
            return this
        }
    }

    private fun UiState.SupportingDocumentPicker.assignFileGuidIfExisting(
        files: List<UploadFilesUseCase.UploadFilesResult.File>,
    ): UiState.SupportingDocumentPicker {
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
        // The check reads the state when the coroutine runs. While any slot is Loading or Error,
        // the block is dropped, not queued.
        launch {
            if (uiState.value.hasUnsavedChanges) {
                _uiState.update { state ->
                    state.copy(showDocumentUploadInProgressWarning = true)
                }
            } else {
                blockToExecute()
            }
        }
    }

    /**
     * One-shot commands for the screen. ReturnResult carries the collected documents back to
     * whoever opened this screen.
     */
    sealed interface UiEvent : PctyUiEvent {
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
        data class OpenFilePicker(val allowedTypes: List<String>) : UiEvent
        data object CloseTask : UiEvent
    }

    /**
     * Immutable snapshot of the screen. document is always present, and the other slots are null
     * when the document has no back side or no supporting options.
     */
    data class UiState(
        val document: Document,
        val documentBack: Document? = null,
        val supportingDocument1: SupportingDocumentPicker? = null,
        val supportingDocument2: SupportingDocumentPicker? = null,
        val showDocumentUploadInProgressWarning: Boolean = false,
    ) {
        /**
         * Both flags are computed in init, so every copy recomputes them from its own documents.
         */
        val hasUnsavedChanges: Boolean

        val hasAnyDataFilledOut: Boolean

        init {
            val documents: List<Document> = listOfNotNull(
                document,
                documentBack,
                supportingDocument1?.document,
                supportingDocument2?.document
            )

            // Error counts as well as Loading, so a failed upload also brings up the warning.
            hasUnsavedChanges = documents
                .any { it.loadingState != Document.LoadingState.Idle }

            // A selected supporting option counts as data even when it has no file yet.
            hasAnyDataFilledOut = documents.any { it.isPresent() } ||
                    supportingDocument1?.selectedOption != null ||
                    supportingDocument2?.selectedOption != null
        }

        /**
         * Every slot that exists must hold a file and not be Loading. A slot in Error that still
         * holds its file counts as ready.
         */
        val isSaveEnabled: Boolean
            get() = document.isDocumentSaveEnabled() &&
                    (documentBack?.isDocumentSaveEnabled() ?: true) &&
                    supportingDocument1.isDocumentSaveEnabled() &&
                    supportingDocument2.isDocumentSaveEnabled()

        val showSupportedDocumentsSection: Boolean
            get() = supportingDocument1.isDocumentRequired() || supportingDocument2.isDocumentRequired()

        private fun Document.isDocumentSaveEnabled(): Boolean {
            return isPresent() && loadingState != Document.LoadingState.Loading
        }

        /**
         * A null picker never blocks saving. A picker that exists passes with a ready document, or
         * when its selected option doesn't require an upload. Example: a picker with nothing
         * selected has a null document and a null selectedOption, so the result is false and save
         * stays disabled.
         */
        private fun SupportingDocumentPicker?.isDocumentSaveEnabled(): Boolean {
            val savable = this?.document?.isDocumentSaveEnabled() == true
            val notBlocked = !isDocumentRequired() ||
                this?.selectedOption?.requiresDocumentUpload == false
            return savable || notBlocked
        }

        /**
         * A picker exists only when its options list was non-empty, so being non-null is what
         * makes it required here.
         */
        private fun SupportingDocumentPicker?.isDocumentRequired(): Boolean {
            return this != null
        }

        /**
         * One file slot. fileSource is what the screen shows (a local URI or a signed URL), and
         * fileGuid marks a finished upload.
         */
        data class Document(
            val id: Int,
            val parentDocumentId: Int?,
            val name: String,
            val parentDocumentName: String?,
            val title: UiText,
            val isBlurred: Boolean,
            val type: DocumentType,
            val fileSource: FileSource?,
            val fileGuid: String?,
            val error: UserUploadFormFieldUiState.Error?,
            val loadingState: LoadingState,
            val requiresDocumentUpload: Boolean
        ) {
            /**
             * Id used to match upload results and errors to this slot, derived from its type.
             */
            val uploadId: Int = type.toDocumentId()

            /**
             * A guid without a source, as before the preview URL loads, still counts as present.
             */
            fun isPresent(): Boolean {
                return fileSource != null || fileGuid != null
            }

            /**
             * Loading covers both uploads and preview or PDF fetches. Error is set when an upload
             * failure leaves the file in place.
             */
            enum class LoadingState {
                Idle, Loading, Error;

                val isLoading: Boolean
                    get() = this == Loading

                val hasError: Boolean
                    get() = this == Error
            }
        }

        /**
         * selectedOption and document change together through the select handlers. options is
         * fixed from params.
         */
        data class SupportingDocumentPicker(
            val title: UiText,
            val selectedOption: I9SupportingVerificationDocumentUi?,
            val document: Document?,
            val options: List<I9SupportingVerificationDocumentUi>
        )
    }
}

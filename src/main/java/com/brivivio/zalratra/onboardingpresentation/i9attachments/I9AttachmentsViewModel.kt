/*
 * Drives a screen where a user attaches identity documents for a task, grouped into list A (front,
 * back and two supporting slots) or lists B and C (one slot each). The ViewModel asks
 * TaskDetailHandler for the task id and only then fetches documents. It keeps them in a StateFlow
 * of UiState and resolves each file to a signed URL or a local Uri. Taps become one-shot UiEvents
 * for navigation and errors. Task id, initial file guids and the last Loaded state go into
 * SavedStateHandle so a restored instance skips the first fetch. UiState works out which lists are
 * complete and whether completing is allowed.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.os.Parcel
import android.os.Parcelable
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.coredomain.usecases.error.getErrorMessage
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingdata.models.data.I9CitizenshipStatus
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.analytics.I9AttachmentsAnalytics
import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDraftFieldValuesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchI9DocumentsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitI9DocumentsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.allowI9AttachmentsDraftValues
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toDraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkListOfFileGuidsForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.LoadedState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.UpdateTaskStatusResult
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9VerificationDocumentUi
import kotlinx.parcelize.parcelableCreator
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

/**
 * Implements I9AttachmentContentContract, so the shared attachment content calls back into the
 * overridden click handlers here. Every change to the documents goes through _uiState.
 */
class I9AttachmentsViewModel(
    private val fetchI9DocumentsUseCase: FetchI9DocumentsUseCase,
    private val getSignedFileUrlUseCase: GetSignedFileUrlUseCase,
    private val savePdfFromUrlToUriUseCase: SavePdfFromUrlToUriUseCase,
    private val submitI9DocumentsUseCase: SubmitI9DocumentsUseCase,
    private val markListOfFileGuidsForPotentialDeletionUseCase: MarkListOfFileGuidsForPotentialDeletionUseCase,
    private val deleteDraftFieldValuesUseCase: DeleteDraftFieldValuesUseCase,
    private val taskDetailHandler: TaskDetailHandler,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val savedStateHandle: SavedStateHandle,
) : ViewModel(),
    UserSessionViewModel,
    I9AttachmentContentContract {

    /**
     * A Loaded state saved before process death is restored here, which makes loadData skip its
     * initial fetch. Otherwise the screen starts in Loading.
     */
    private val _uiState: MutableStateFlow<UiState> =
        MutableStateFlow(savedStateHandle.get<UiState.Loaded>(UI_STATE_LOADED_KEY) ?: UiState.Loading)
    val uiState = _uiState.asStateFlow()

    /**
     * Both flows come straight from the handler, so the screen and this class read the same task
     * and detail state.
     */
    val onboardingTask = taskDetailHandler.onboardingTaskUi
    val taskDetailState = taskDetailHandler.taskDetailState

    private val _uiEvent: UiEventChannel<UiEvent> = UiEventChannel()
    val uiEvent = _uiEvent.receiveAsFlow()

    /**
     * Baseline for hasDataChanged, set on every successful fetch. It is not saved, so after a
     * restore that skipped the fetch it stays null, and any present document then compares as
     * changed.
     */
    private var originalStateOfData: I9DocumentsUi? = null
    /**
     * Set either from saved state in retrieveValues or from the handler's init result. Reading it
     * before either happens throws UninitializedPropertyAccessException.
     */
    private lateinit var taskId: String
    /**
     * File guids linked to the task when it was last fetched. They are passed on when files are
     * marked for deletion and to the upload screen.
     */
    private var initialFileGuids: List<String> = emptyList()

    init {
        // Runs before the coroutines start, so handlers invoked before the handler's init finishes
        // already see a restored taskId.
        retrieveValues(savedStateHandle)

        launch {
            // The handler gets a flow of the loaded task status and a flow that is true while
            // completion is not allowed. The id it returns is stored before loadData runs, because
            // the fetch reads taskId.
            taskDetailHandler.init(
                TaskType.I9DocumentAttachments,
                null,
                uiState.map { state -> state.loaded?.i9DocumentsUi?.status },
                this,
                uiState.map { state -> !state.isCompleteButtonEnabled },
                savedStateHandle,
            ).also { taskId ->
                savedStateHandle[TASK_ID_KEY] = taskId
                // The qualifier is needed because the lambda parameter is also named taskId and
                // would otherwise shadow the property.
                this@I9AttachmentsViewModel.taskId = taskId
                loadData(isInitialLoad = true)
            }
        }
        launch {
            // Mirrors editability into the loaded state whenever the handler's detail state
            // changes. distinctUntilChanged skips emissions where the flag stays the same, and
            // loadData seeds the flag itself for states built later.
            taskDetailState
                .map { it.isContentEditable() }
                .distinctUntilChanged()
                .collect { isEditable ->
                    _uiState.updateLoaded { state ->
                        state.copy(isEditable = isEditable)
                    }
                }
        }

        launch {
            // Keeps the loaded state so it can be restored from the saved state handle.
            uiState.collect { state ->
                if (state is UiState.Loaded) {
                    // Only Loaded states are written, so during a refresh (Loading) or after a
                    // failure (Error) the handle still holds the last Loaded state. This relies on
                    // Loaded's hand-written Parcelable support.
                    savedStateHandle[UI_STATE_LOADED_KEY] = state
                }
            }
        }

        // Counted once per ViewModel instance, including one recreated after process death.
        trackScreenDisplay()
    }

    fun onWaiveCheckedChange(value: Boolean) {
        taskDetailHandler.onWaiveCheckedChange(value)
    }

    /**
     * An Error result surfaces its message as SubmitError and keeps the screen open. Success
     * leaves the screen.
     */
    fun onConfirmWaiveButtonClick() {
        launch {
            when (val result = taskDetailHandler.onConfirmWaiveButtonClick()) {
                is UpdateTaskStatusResult.Error -> {
                    _uiEvent.send(
                        UiEvent.SubmitError(
                            message = result.message,
                        ),
                    )
                }
                is UpdateTaskStatusResult.Success -> navigateUp()
            }
        }
    }

    fun onEditButtonClick() {
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.editButtonTap)
        taskDetailHandler.onEditButtonClick()
    }

    /**
     * Does nothing unless the state is Loaded. The handler is put into SavingInProgress for the
     * submit and set back to Editable afterwards, whether the submit succeeded or failed.
     */
    fun onCompleteButtonClick() {
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.completeButtonTap)
        uiState.value.loaded?.let { state ->
            launch {
                taskDetailHandler.updateLoadedState(LoadedState.SavingInProgress)

                // Submits the documents captured at tap time, not any that change while the
                // request runs. On failure the error message goes to SubmitError.
                submitI9DocumentsUseCase(
                    i9DocumentsUi = state.i9DocumentsUi,
                    draftValuesAnalyticsData = onboardingTask.value.toDraftValuesAnalyticsData(),
                ).fold(
                    onSuccess = {
                        _uiEvent.send(UiEvent.NavigateUp)
                    },
                    onFailure = {
                        _uiEvent.send(
                            UiEvent.SubmitError(
                                message = it.getErrorMessage(),
                            ),
                        )
                    },
                )

                taskDetailHandler.updateLoadedState(LoadedState.Editable)
            }
        }
    }

    /**
     * Only a tap on the row itself is tracked; the image tap below shares the navigation but sends
     * no analytics.
     */
    override fun onDocumentClick(documentType: I9DocumentType) {
        trackDocumentTap(documentType = documentType)
        handleOnDocumentClick(documentType = documentType)
    }

    override fun onDocumentImageClick(documentType: I9DocumentType) {
        handleOnDocumentClick(documentType = documentType)
    }

    /**
     * Clearing a list also marks its file guids for potential deletion and, when drafts are
     * allowed, deletes that list's draft field values. Both run in their own launched coroutines,
     * so the UI slots are cleared without waiting for them.
     */
    override fun onDeleteDocumentClick(documentType: I9DocumentType) {
        _uiState.updateLoaded { state ->
            when (documentType) {
                // List A clears all four slots at once and marks up to four guids, skipping empty
                // slots and slots without a guid.
                I9DocumentType.A -> {
                    markFileGuidsAsDeleted(
                        fileGuids = getListAFileGuids(state.i9DocumentsUi),
                    )
                    deleteDraftDocuments(fieldIds = DraftFieldIds.I9Documents.listADraftDocumentIds)
                    state.copy(
                        i9DocumentsUi =
                            state.i9DocumentsUi.copy(
                                listADocument = null,
                                listADocumentBack = null,
                                listASupportingDocument1 = null,
                                listASupportingDocument2 = null,
                            ),
                    )
                }
                I9DocumentType.B -> {
                    deleteDraftDocuments(fieldIds = DraftFieldIds.I9Documents.listBDraftDocumentIds)
                    markFileGuidsAsDeleted(
                        fileGuids =
                            listOfNotNull(
                                state.i9DocumentsUi.listBDocument?.documentState?.fileGuid,
                            ),
                    )
                    state.copy(
                        i9DocumentsUi =
                            state.i9DocumentsUi.copy(
                                listBDocument = null,
                            ),
                    )
                }
                I9DocumentType.C -> {
                    deleteDraftDocuments(fieldIds = DraftFieldIds.I9Documents.listCDraftDocumentIds)
                    markFileGuidsAsDeleted(
                        fileGuids =
                            listOfNotNull(
                                state.i9DocumentsUi.listCDocument?.documentState?.fileGuid,
                            ),
                    )
                    state.copy(
                        i9DocumentsUi =
                            state.i9DocumentsUi.copy(
                                listCDocument = null,
                            ),
                    )
                }
            }
        }
    }

    /**
     * Goes straight to the upload screen for the chosen document, with no presence or editability
     * checks.
     */
    fun onDocumentTypeSelected(
        document: I9VerificationDocumentUi,
        type: I9DocumentType,
    ) {
        type.navigateToDocumentEditScreen(document = document)
    }

    /**
     * Presence, editability and the matching allowed document are read before launching, so the
     * decision reflects the state at tap time.
     */
    private fun handleOnDocumentClick(documentType: I9DocumentType) {
        val loadedState = uiState.value.loaded ?: return
        val i9DocumentsUi = loadedState.i9DocumentsUi ?: return

        val hasAnyDocumentPresent = uiState.value.hasAnyDocumentPresent(documentType = documentType)
        val contentEditable = taskDetailState.value.isContentEditable()
        val i9VerificationDocumentUi = uiState.value.getI9VerificationDocumentUi(documentType = documentType)

        launch {
            val uiEvent: UiEvent? =
                when {
                    // Decision table. Present, editable and matched goes to the upload screen;
                    // that method sends its own event, so null is returned here. Present otherwise
                    // goes to preview. Absent but editable goes to type selection. Absent and
                    // read-only does nothing.
                    hasAnyDocumentPresent && contentEditable && i9VerificationDocumentUi != null -> {
                        documentType.navigateToDocumentEditScreen(document = i9VerificationDocumentUi)
                        null
                    }
                    hasAnyDocumentPresent -> {
                        // Can be null. For example, list A with only its back side filled counts
                        // as present, but preview needs the front, so no event is sent.
                        documentType.createNavigateToDocumentsOverview(i9DocumentsUi = i9DocumentsUi)
                    }
                    contentEditable -> {
                        documentType.createNavigateToTypeSelectionUiEvent(i9DocumentsUi = i9DocumentsUi)
                    }
                    else -> null
                }

            uiEvent?.let {
                _uiEvent.send(it)
            }
        }
    }

    /**
     * The event builds its front, back and supporting fields from the current documents, so the
     * upload screen opens with whatever this list already holds. taskId must be initialized by
     * this point.
     */
    private fun I9DocumentType.navigateToDocumentEditScreen(document: I9VerificationDocumentUi) {
        val type = this
        launch {
            _uiEvent.send(
                UiEvent.NavigateToDocumentUploads(
                    taskId = taskId,
                    type = type,
                    document = document,
                    allowDraftValues = allowDraftValues(),
                    initialFileGuidsLinkedWithTask = initialFileGuids,
                    documentsUi = uiState.value.loaded?.i9DocumentsUi,
                ),
            )
        }
    }

    /**
     * Empty sends the user back to type selection for the same list. Nothing happens if the state
     * is not Loaded.
     */
    fun onAddDocumentsResult(addDocumentsResult: AddDocumentsResult) {
        when (addDocumentsResult) {
            is AddDocumentsResult.Empty -> {
                val i9DocumentsUi = uiState.value.loaded?.i9DocumentsUi ?: return
                launch {
                    _uiEvent.send(
                        addDocumentsResult.type.createNavigateToTypeSelectionUiEvent(
                            i9DocumentsUi = i9DocumentsUi,
                        ),
                    )
                }
            }
            is AddDocumentsResult.Success -> {
                updateUi(addDocumentsResult = addDocumentsResult)
            }
        }
    }

    /**
     * For list A all four slots are replaced from the result, so a null side or supporting
     * document in the result clears that slot.
     */
    private fun updateUi(addDocumentsResult: AddDocumentsResult.Success) {
        _uiState.updateLoaded { state ->
            when (addDocumentsResult.type) {
                I9DocumentType.A -> {
                    state.copy(
                        i9DocumentsUi =
                            state.i9DocumentsUi.copy(
                                listADocument = addDocumentsResult.document,
                                listADocumentBack = addDocumentsResult.documentBackSide,
                                listASupportingDocument1 = addDocumentsResult.supportingDocument1,
                                listASupportingDocument2 = addDocumentsResult.supportingDocument2,
                            ),
                    )
                }
                I9DocumentType.B -> {
                    state.copy(
                        i9DocumentsUi =
                            state.i9DocumentsUi.copy(
                                listBDocument = addDocumentsResult.document,
                            ),
                    )
                }
                I9DocumentType.C -> {
                    state.copy(
                        i9DocumentsUi =
                            state.i9DocumentsUi.copy(
                                listCDocument = addDocumentsResult.document,
                            ),
                    )
                }
            }
        }

        // Resolves URLs for the new documents. loadDocumentUrl skips any that are already Loaded.
        val state = uiState.value.loaded ?: return
        loadImages(state)
    }

    /**
     * Analytics is tracked first, then the screen is asked to open the acceptable-documents page.
     */
    override fun onGovernmentLinkClick() {
        launch {
            trackAnalyticsActionUseCase(I9AttachmentsAnalytics.listOfAcceptableDocumentsLinkTapped)
            _uiEvent.send(
                UiEvent.NavigateToExternalUrl(
                    url = "https://www.uscis.gov/i-9-central/form-i-9-acceptable-documents",
                ),
            )
        }
    }

    /**
     * Leaves without restoring the fetched documents; edits are simply dropped with the ViewModel.
     */
    override fun onDiscardChangesClick() {
        navigateUp()
    }

    /**
     * Hides the discard dialog and keeps the current edits.
     */
    override fun onContinueEditingClick() {
        _uiState.updateLoaded { state ->
            state.copy(
                showDiscardAlertDialog = false,
            )
        }
    }

    /**
     * Falls back to downloading the file from its signed URL and saving it to a local Uri. List
     * A uses the document shown in preview together with its own slot type.
     */
    override fun onImageFormatInvalid(documentType: I9DocumentType) {
        val loadedUiState =
            uiState.value as? UiState.Loaded ?: return
        val i9DocumentsUi =
            loadedUiState.i9DocumentsUi ?: return

        when (documentType) {
            I9DocumentType.A -> {
                i9DocumentsUi.listADocumentForPreview?.let { documentForPreview ->
                    documentForPreview.i9DocumentUi?.let { document ->
                        loadPdf(
                            document = document,
                            documentType = documentForPreview.documentType,
                        )
                    }
                }
            }
            // The DocumentType passed for B and C is not read by loadPdf, which picks those slots
            // from the document's own list type.
            I9DocumentType.B -> i9DocumentsUi.listBDocument?.let { it ->
                loadPdf(document = it, documentType = DocumentType.MainFront)
            }
            I9DocumentType.C -> i9DocumentsUi.listCDocument?.let { it ->
                loadPdf(document = it, documentType = DocumentType.MainFront)
            }
        }
    }

    /**
     * Always fetches, because isInitialLoad is false. The state passes through Loading, local
     * edits are replaced by server data, and the change baseline is reset.
     */
    fun onPullToRefresh() {
        launch {
            loadData(isInitialLoad = false)
        }
    }

    /**
     * The discard dialog appears only when edits exist and the status does not allow draft values.
     * For example, with a draft-allowing status the screen closes at once even if documents
     * changed.
     */
    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.i9DocumentsCloseTap)
        val shouldConfirmExit = hasDataChanged() && !allowDraftValues()

        if (shouldConfirmExit) {
            _uiState.updateLoaded { state ->
                state.copy(
                    showDiscardAlertDialog = true,
                )
            }
        } else {
            navigateUp()
        }
    }

    /**
     * On the initial call a restored Loaded state short-circuits the fetch. Refreshes always
     * fetch.
     */
    private suspend fun loadData(isInitialLoad: Boolean) {
        if (isInitialLoad && _uiState.value is UiState.Loaded) {
            return
        }

        // Success builds a Loaded state and failure yields Error. The fold result becomes the new
        // state only at the end.
        _uiState.value = UiState.Loading
        fetchI9DocumentsUseCase(taskId = taskId).fold(
            onSuccess = { i9DocumentsUi ->
                originalStateOfData = i9DocumentsUi
                if (i9DocumentsUi.status == TaskStatus.Completed && isInitialLoad) {
                    // The completed-screen event fires only on the first load of a completed task,
                    // not on refreshes.
                    trackAnalyticsActionUseCase(I9AttachmentsAnalytics.i9documentsAttachmentsCompletedScreenPresentation)
                }

                UiState.Loaded(
                    i9DocumentsUi = i9DocumentsUi,
                    showDiscardAlertDialog = false,
                    isEditable = taskDetailState.value.isContentEditable(),
                ).also { state ->
                    loadImages(state)

                    // Up to six guids, one per filled slot that has a guid. They are stored in the
                    // handle as well so a restored instance keeps them.
                    val fileGuids =
                        listOfNotNull(
                            state.i9DocumentsUi.listADocument?.documentState?.fileGuid,
                            state.i9DocumentsUi.listADocumentBack?.documentState?.fileGuid,
                            state.i9DocumentsUi.listASupportingDocument1?.documentState?.fileGuid,
                            state.i9DocumentsUi.listASupportingDocument2?.documentState?.fileGuid,
                            state.i9DocumentsUi.listBDocument?.documentState?.fileGuid,
                            state.i9DocumentsUi.listCDocument?.documentState?.fileGuid,
                        )
                    savedStateHandle[INITIAL_FILE_GUIDS] = fileGuids
                    initialFileGuids = fileGuids
                }
            },
            onFailure = { UiState.Error },
        ).also {
            _uiState.value = it
        }
    }

    /**
     * Each document without a Loaded state gets its own signed-URL request. The requests are
     * launched separately, so results can arrive in any order.
     */
    private fun loadImages(state: UiState.Loaded) {
        launch {
            listOfNotNull(
                state.i9DocumentsUi.listADocument,
                state.i9DocumentsUi.listADocumentBack,
                state.i9DocumentsUi.listASupportingDocument1,
                state.i9DocumentsUi.listASupportingDocument2,
                state.i9DocumentsUi.listBDocument,
                state.i9DocumentsUi.listCDocument,
            ).forEach { document ->
                loadDocumentUrl(document)
            }
        }
    }

    /**
     * Documents without a guid cannot be resolved, and Loaded ones already have a source, so both
     * are skipped.
     */
    private fun loadDocumentUrl(document: I9DocumentUi) {
        val fileGuid = document.documentState.fileGuid ?: return
        if (document.documentState is I9DocumentState.Loaded) {
            return
        }

        launch {
            // A failed URL request is ignored, and the document keeps its previous state.
            getSignedFileUrlUseCase(fileKey = fileGuid).onSuccess { url ->
                val state =
                    I9DocumentState.Loaded(
                        fileGuid = fileGuid,
                        fileSource = FileSource.DocumentUrl(url),
                    )

                _uiState.updateLoaded { loaded ->
                    when (document.documentType) {
                        I9DocumentType.A -> loaded.updateI9Documents { updated ->
                            when (document) {
                                updated.listADocument ->
                                    updated.copy(listADocument = document.copy(documentState = state))
                                updated.listADocumentBack ->
                                    updated.copy(listADocumentBack = document.copy(documentState = state))
                                updated.listASupportingDocument1 ->
                                    updated.copy(
                                        listASupportingDocument1 =
                                            document.copy(
                                                documentState = state,
                                            ),
                                    )
                                updated.listASupportingDocument2 ->
                                    updated.copy(
                                        listASupportingDocument2 =
                                            document.copy(
                                                documentState = state,
                                            ),
                                    )
                                else -> updated
                            }
                        }
                        // List B and List C have one slot each, and the result is written to it
                        // only while it still holds the document captured when the request started.
                        I9DocumentType.B -> loaded.updateI9Documents { updated ->
                            if (updated.listBDocument != document) {
                                updated
                            } else {
                                updated.copy(
                                    listBDocument = document.copy(documentState = state),
                                )
                            }
                        }
                        I9DocumentType.C -> loaded.updateI9Documents { updated ->
                            if (updated.listCDocument != document) {
                                updated
                            } else {
                                updated.copy(
                                    listCDocument = document.copy(documentState = state),
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Downloads the file behind the signed URL and saves it to a local Uri. A null from the save
     * use case, a failed URL request or a missing guid leave the state unchanged.
     */
    private fun loadPdf(
        document: I9DocumentUi,
        documentType: DocumentType,
    ) {
        launch {
            val fileGuid = document.documentState.fileGuid ?: return@launch
            getSignedFileUrlUseCase(fileKey = fileGuid).onSuccess { url ->
                savePdfFromUrlToUriUseCase(url)?.let { file ->
                    val updatedDocument = document.changeDocumentStateForFileResult(file = file, fileGuid = fileGuid)

                    _uiState.updateLoaded { loaded ->
                        loaded.updateI9Documents { updated ->
                            when (document.documentType) {
                                // List A picks the slot from the DocumentType argument. B and C
                                // each have one slot, chosen from the document's own list type.
                                I9DocumentType.A ->
                                    when (documentType) {
                                        DocumentType.MainFront -> updated.copy(listADocument = updatedDocument)
                                        DocumentType.MainBack -> updated.copy(listADocumentBack = updatedDocument)
                                        DocumentType.Supporting1 ->
                                            updated.copy(listASupportingDocument1 = updatedDocument)
                                        DocumentType.Supporting2 ->
                                            updated.copy(listASupportingDocument2 = updatedDocument)
                                    }
                                I9DocumentType.B -> updated.copy(listBDocument = updatedDocument)
                                I9DocumentType.C -> updated.copy(listCDocument = updatedDocument)
                            }
                        }
                    }
                }
            }
        }
    }

    private fun navigateUp() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    /**
     * Image and Pdf formats become Loaded with a local Uri source. Unknown falls back to Initial,
     * which keeps the guid but drops any URL source.
     */
    private fun I9DocumentUi.changeDocumentStateForFileResult(
        file: SavePdfFromUrlToUriUseCase.File,
        fileGuid: String,
    ): I9DocumentUi {
        val stateResult =
            when (file.format) {
                SavePdfFromUrlToUriUseCase.File.Format.Image -> {
                    I9DocumentState.Loaded(
                        fileGuid,
                        FileSource.DocumentUri.Image(value = file.uri),
                    )
                }
                SavePdfFromUrlToUriUseCase.File.Format.Pdf -> {
                    I9DocumentState.Loaded(
                        fileGuid,
                        FileSource.DocumentUri.Pdf(value = file.uri),
                    )
                }
                SavePdfFromUrlToUriUseCase.File.Format.Unknown -> {
                    I9DocumentState.Initial(
                        fileGuid,
                    )
                }
            }

        return copy(
            documentState = stateResult,
        )
    }

    /**
     * Copies the state with a transformed document set, so the nested data classes change in one
     * expression.
     */
    private fun UiState.Loaded.updateI9Documents(updateBlock: (I9DocumentsUi) -> I9DocumentsUi): UiState.Loaded =
        copy(
            i9DocumentsUi =
                updateBlock(
                    this.i9DocumentsUi,
                ),
        )

    /**
     * Skips empty slots and slots whose state has no guid, so the result holds zero to four
     * entries.
     */
    private fun getListAFileGuids(i9DocumentsUi: I9DocumentsUi): List<String> =
        listOfNotNull(
            i9DocumentsUi.listADocument?.documentState?.fileGuid,
            i9DocumentsUi.listADocumentBack?.documentState?.fileGuid,
            i9DocumentsUi.listASupportingDocument1?.documentState?.fileGuid,
            i9DocumentsUi.listASupportingDocument2?.documentState?.fileGuid,
        )

    /**
     * Counts changes only while the content is editable, so a read-only task never triggers the
     * discard dialog.
     */
    private fun hasDataChanged(): Boolean {
        uiState.value.loaded?.i9DocumentsUi?.let {
            if (taskDetailState.value.isContentEditable()) {
                val hasDocumentsChanged = it.hasDataChanged()
                if (hasDocumentsChanged) {
                    return true
                }
            }
        }

        return false
    }

    /**
     * Any of the six slots differing from the last fetched snapshot counts as a change.
     */
    private fun I9DocumentsUi.hasDataChanged(): Boolean {
        val documentFileGuidListBeforeC = originalStateOfData

        val compareListA =
            listADocument.hasDataChanged(documentFileGuidListBeforeC?.listADocument)
        val compareListABack =
            listADocumentBack.hasDataChanged(documentFileGuidListBeforeC?.listADocumentBack)
        val compareListASupportingDocument1 =
            listASupportingDocument1.hasDataChanged(documentFileGuidListBeforeC?.listASupportingDocument1)
        val compareListASupportingDocument2 =
            listASupportingDocument2.hasDataChanged(documentFileGuidListBeforeC?.listASupportingDocument2)
        val compareListB =
            listBDocument.hasDataChanged(documentFileGuidListBeforeC?.listBDocument)
        val compareListC =
            listCDocument.hasDataChanged(documentFileGuidListBeforeC?.listCDocument)

        return compareListA ||
            compareListABack ||
            compareListASupportingDocument1 ||
            compareListASupportingDocument2 ||
            compareListB ||
            compareListC
    }

    /**
     * Null compared with null is unchanged. For example, a baseline list B document with id 5
     * against a now-empty slot gives null != 5, which counts as changed. A state moving from
     * Initial to Loaded with the same id and guid does not count.
     */
    private fun I9DocumentUi?.hasDataChanged(i9DocumentUi: I9DocumentUi?): Boolean {
        return this?.id != i9DocumentUi?.id ||
            this?.documentState?.fileGuid != i9DocumentUi?.documentState?.fileGuid
    }

    /**
     * Offers the allowed documents of the chosen list. It also says which other lists would have
     * to be removed, based on what the current state holds.
     */
    private fun I9DocumentType.createNavigateToTypeSelectionUiEvent(i9DocumentsUi: I9DocumentsUi): UiEvent.NavigateToTypeSelection {
        val documents =
            when (this) {
                I9DocumentType.A -> i9DocumentsUi.listAAllowedDocuments
                I9DocumentType.B -> i9DocumentsUi.listBAllowedDocuments
                I9DocumentType.C -> i9DocumentsUi.listCAllowedDocuments
            }

        val removeType =
            when (this) {
                I9DocumentType.A ->
                    when {
                        // Choosing A when both B and C are present warns about removing both. With
                        // only one of them present, only that one is named.
                        uiState.value.hasAnyDocumentPresent(documentType = I9DocumentType.B) &&
                            uiState.value.hasAnyDocumentPresent(documentType = I9DocumentType.C) ->
                            RemoveDocumentAlertType.RemoveBAndCAddA
                        uiState.value.hasAnyDocumentPresent(documentType = I9DocumentType.B) ->
                            RemoveDocumentAlertType.RemoveBAddA
                        uiState.value.hasAnyDocumentPresent(documentType = I9DocumentType.C) ->
                            RemoveDocumentAlertType.RemoveCAddA
                        else -> RemoveDocumentAlertType.None
                    }
                I9DocumentType.B ->
                    when {
                        // B and C each conflict only with list A, so A is the only list checked.
                        uiState.value.hasAnyDocumentPresent(documentType = I9DocumentType.A) ->
                            RemoveDocumentAlertType.RemoveAAddB
                        else -> RemoveDocumentAlertType.None
                    }
                I9DocumentType.C ->
                    when {
                        uiState.value.hasAnyDocumentPresent(documentType = I9DocumentType.A) ->
                            RemoveDocumentAlertType.RemoveAAddC
                        else -> RemoveDocumentAlertType.None
                    }
            }

        return UiEvent.NavigateToTypeSelection(
            type = this,
            documents = documents,
            removeDocumentAlertType = removeType,
            eVerifyEnabled = i9DocumentsUi.eVerifyEnabled,
            citizenshipStatus = i9DocumentsUi.citizenshipStatus,
        )
    }

    /**
     * List A needs its front side to build a preview and then includes the other three slots. B
     * and C preview their single document, and an empty slot yields null.
     */
    private fun I9DocumentType.createNavigateToDocumentsOverview(i9DocumentsUi: I9DocumentsUi): UiEvent.NavigateToDocumentPreview? {
        return when (this) {
            I9DocumentType.A ->
                i9DocumentsUi.listADocument?.let { documentA ->
                    UiEvent.NavigateToDocumentPreview(
                        I9AttachmentDocumentsOverviewParameters(
                            documentA,
                            i9DocumentsUi.listADocumentBack,
                            i9DocumentsUi.listASupportingDocument1,
                            i9DocumentsUi.listASupportingDocument2,
                        ),
                    )
                }
            I9DocumentType.B ->
                i9DocumentsUi.listBDocument?.let { listBDocument ->
                    listBDocument.createNavigateToDocumentsOverviewSingleDocument()
                }
            I9DocumentType.C ->
                i9DocumentsUi.listCDocument?.let { listCDocument ->
                    listCDocument.createNavigateToDocumentsOverviewSingleDocument()
                }
        }
    }

    private fun I9DocumentUi.createNavigateToDocumentsOverviewSingleDocument(): UiEvent.NavigateToDocumentPreview {
        return UiEvent.NavigateToDocumentPreview(
            I9AttachmentDocumentsOverviewParameters(
                this,
                null,
                null,
                null,
            ),
        )
    }

    /**
     * Defaults to false when the detail state has no status, which also disables draft deletion
     * and keeps the discard check on.
     */
    private fun allowDraftValues() = taskDetailState.value?.status?.allowI9AttachmentsDraftValues() ?: false

    /**
     * Draft values exist only for statuses that allow them, so other statuses skip the use case
     * call entirely.
     */
    private fun deleteDraftDocuments(fieldIds: List<String>) {
        if (!allowDraftValues()) {
            return
        }

        launch {
            deleteDraftFieldValuesUseCase.invoke(
                taskId = taskId,
                fieldIds = fieldIds,
            )
        }
    }

    /**
     * Guids are sent together with the guids linked to the task at fetch time. An empty list
     * launches nothing.
     */
    private fun markFileGuidsAsDeleted(fileGuids: List<String>) {
        if (fileGuids.isEmpty()) {
            return
        }

        launch {
            markListOfFileGuidsForPotentialDeletionUseCase(
                fileGuids = fileGuids,
                fileGuidsLinkedToTask = initialFileGuids,
            )
        }
    }

    private fun trackScreenDisplay() {
        trackAnalyticsActionUseCase(I9AttachmentsAnalytics.i9documentsAttachmentsScreenPresentation)
    }

    private fun trackDocumentTap(documentType: I9DocumentType) {
        val actionType =
            when (documentType) {
                I9DocumentType.A -> I9AttachmentsAnalytics.listADocumentsTapped
                I9DocumentType.B -> I9AttachmentsAnalytics.listBDocumentsTapped
                I9DocumentType.C -> I9AttachmentsAnalytics.listCDocumentsTapped
            }

        trackAnalyticsActionUseCase(actionType)
    }

    /**
     * Property setters are passed by reference, so a missing key leaves taskId uninitialized and
     * initialFileGuids empty.
     */
    private fun retrieveValues(savedStateHandle: SavedStateHandle) {
        savedStateHandle.get<String>(TASK_ID_KEY)
            ?.run(::taskId::set)
        savedStateHandle.get<List<String>>(INITIAL_FILE_GUIDS)
            ?.run(::initialFileGuids::set)
    }

    /**
     * One-shot instructions for the screen, sent through _uiEvent.
     */
    sealed interface UiEvent : PctyUiEvent {
        /**
         * Emits when this step should only be viewed and not edited.
         */
        data class NavigateToDocumentPreview(val parameters: I9AttachmentDocumentsOverviewParameters) : UiEvent

        /**
         * Emits when this step should be edited.
         */
        data class NavigateToDocumentUploads(
            val taskId: String,
            val type: I9DocumentType,
            val document: I9VerificationDocumentUi,
            val allowDraftValues: Boolean,
            val initialFileGuidsLinkedWithTask: List<String>,
            private val documentsUi: I9DocumentsUi?,
        ) : UiEvent {
            /**
             * Derived once at construction from the private documentsUi. B and C only ever fill
             * the front, and their other three fields are always null.
             */
            val documentFront: I9DocumentUi? =
                when (type) {
                    I9DocumentType.A -> documentsUi?.listADocument
                    I9DocumentType.B -> documentsUi?.listBDocument
                    I9DocumentType.C -> documentsUi?.listCDocument
                }

            val documentBack: I9DocumentUi? =
                when (type) {
                    I9DocumentType.A -> documentsUi?.listADocumentBack
                    I9DocumentType.B -> null
                    I9DocumentType.C -> null
                }

            val supportingDocument1: I9DocumentUi? =
                when (type) {
                    I9DocumentType.A -> documentsUi?.listASupportingDocument1
                    I9DocumentType.B -> null
                    I9DocumentType.C -> null
                }

            val supportingDocument2: I9DocumentUi? =
                when (type) {
                    I9DocumentType.A -> documentsUi?.listASupportingDocument2
                    I9DocumentType.B -> null
                    I9DocumentType.C -> null
                }
        }

        data class NavigateToTypeSelection(
            val type: I9DocumentType,
            val documents: List<I9VerificationDocumentUi>,
            val removeDocumentAlertType: RemoveDocumentAlertType,
            val eVerifyEnabled: Boolean,
            val citizenshipStatus: I9CitizenshipStatus,
        ) : UiEvent

        data class NavigateToExternalUrl(
            val url: String,
        ) : UiEvent

        data object NavigateUp : UiEvent

        /**
         * The message may be null when the error carries none.
         */
        data class SubmitError(
            val message: String?,
        ) : UiEvent
    }

    /**
     * Screen state. Every check below returns false, or null, unless the state is Loaded.
     */
    sealed interface UiState {
        /**
         * Casts to Loaded or gives null, so callers can chain null-safe reads on any state.
         */
        val loaded get() = this as? Loaded

        /**
         * Implements Parcelable by hand so it can be stored in SavedStateHandle.
         */
        data class Loaded(
            val i9DocumentsUi: I9DocumentsUi,
            val governmentWebsiteUrl: String = "https://www.uscis.gov",
            val showDiscardAlertDialog: Boolean,
            val isEditable: Boolean,
        ) : UiState, Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            /**
             * The write order must match createFromParcel: documents, URL string, then the two
             * flags as 1 or 0. Reordering either side corrupts a restored state.
             */
            override fun writeToParcel(
                parcel: Parcel,
                flags: Int,
            ) {
                i9DocumentsUi.writeToParcel(parcel, flags)
                parcel.writeString(governmentWebsiteUrl)
                parcel.writeInt(if (showDiscardAlertDialog) 1 else 0)
                parcel.writeInt(if (isEditable) 1 else 0)
            }

            companion object CREATOR : Parcelable.Creator<Loaded> {
                /**
                 * The documents are read back through parcelize's creator for I9DocumentsUi. The
                 * !! holds because writeToParcel always writes a non-null string in that position.
                 */
                override fun createFromParcel(parcel: Parcel): Loaded =
                    Loaded(
                        i9DocumentsUi = parcelableCreator<I9DocumentsUi>().createFromParcel(parcel),
                        governmentWebsiteUrl = parcel.readString()!!,
                        showDiscardAlertDialog = parcel.readInt() != 0,
                        isEditable = parcel.readInt() != 0,
                    )

                override fun newArray(size: Int) = arrayOfNulls<Loaded?>(size)
            }
        }

        data object Loading : UiState

        data object Error : UiState

        /**
         * A needs every required slot, or only its front once the task is completed. B and C each
         * need an uploaded file.
         */
        fun hasAllNecessaryDocumentsPresent(documentType: I9DocumentType): Boolean =
            when (documentType) {
                I9DocumentType.A -> hasAllNecessaryListADocumentsPresent
                I9DocumentType.B -> hasBDocumentPresent
                I9DocumentType.C -> hasCDocumentPresent
            }

        /**
         * For A any non-null slot counts, even without an uploaded file. B and C require an
         * uploaded file.
         */
        fun hasAnyDocumentPresent(documentType: I9DocumentType): Boolean =
            when (documentType) {
                I9DocumentType.A -> {
                    hasDocument {
                        it.listADocument
                    } ||
                        hasDocument {
                            it.listADocumentBack
                        } ||
                        hasDocument {
                            it.listASupportingDocument1
                        } ||
                        hasDocument {
                            it.listASupportingDocument2
                        }
                }
                I9DocumentType.B -> {
                    hasBDocumentPresent
                }

                I9DocumentType.C -> {
                    hasCDocumentPresent
                }
            }

        /**
         * Finds the allowed document that the chosen one belongs to. For list A, a document whose
         * parent id is, say, 3 resolves to the allowed entry with id 3; entries matching the
         * document's own id also match.
         */
        fun getI9VerificationDocumentUi(documentType: I9DocumentType): I9VerificationDocumentUi? {
            val i9DocumentsUi = loaded?.i9DocumentsUi ?: return null
            val documentId = i9DocumentsUi.getDocumentId(documentType) ?: return null

            return when (documentType) {
                I9DocumentType.A -> {
                    i9DocumentsUi.listAAllowedDocuments.find {
                        val parentId = documentId.parentId
                        (parentId != null && it.id == parentId) || it.id == documentId.id
                    }
                }
                I9DocumentType.B -> {
                    i9DocumentsUi.listBAllowedDocuments.find { it.id == documentId.id }
                }
                I9DocumentType.C -> {
                    i9DocumentsUi.listCAllowedDocuments.find { it.id == documentId.id }
                }
            }
        }

        /**
         * List A takes its id from the preview document and keeps its parent id. B and C have no
         * parent.
         */
        private fun I9DocumentsUi.getDocumentId(documentType: I9DocumentType): IdWithParentId? {
            return when (documentType) {
                I9DocumentType.A -> {
                    listADocumentForPreview?.i9DocumentUi?.let {
                        IdWithParentId(
                            id = it.id,
                            parentId = it.parentDocumentId,
                        )
                    }
                }
                I9DocumentType.B -> listBDocument?.let { IdWithParentId(it.id, null) }
                I9DocumentType.C -> listCDocument?.let { IdWithParentId(it.id, null) }
            }
        }

        private data class IdWithParentId(val id: Int, val parentId: Int?)

        /**
         * Without a front document this is always false. With one, a completed task passes
         * immediately; otherwise each required slot must hold an uploaded file.
         */
        private val hasAllNecessaryListADocumentsPresent: Boolean
            get() {
                val i9DocumentsUi = this.loaded?.i9DocumentsUi ?: return false
                return i9DocumentsUi.listADocument != null &&
                    (i9DocumentsUi.isCompleted() || areAllRequiredListADocumentsUploaded())
            }

        /**
         * All four slots must pass; a slot that is not required passes without a file.
         */
        private fun areAllRequiredListADocumentsUploaded(): Boolean {
            return isDocumentUploadedIfRequired(DocumentType.MainFront) {
                it.listADocument
            } &&
                isDocumentUploadedIfRequired(DocumentType.MainBack) {
                    it.listADocumentBack
                } &&
                isDocumentUploadedIfRequired(DocumentType.Supporting1) {
                    it.listASupportingDocument1
                } &&
                isDocumentUploadedIfRequired(DocumentType.Supporting2) {
                    it.listASupportingDocument2
                }
        }

        /**
         * True either when the slot is not required or when its file has been uploaded.
         */
        private fun isDocumentUploadedIfRequired(
            documentType: DocumentType,
            document: I9DocumentsUi.(I9DocumentsUi) -> I9DocumentUi?,
        ): Boolean {
            return !isListADocumentRequired(documentType) ||
                hasDocumentFileUploaded(document)
        }

        private val hasBDocumentPresent: Boolean
            get() = hasDocumentFileUploaded { it.listBDocument }

        private val hasCDocumentPresent: Boolean
            get() = hasDocumentFileUploaded { it.listCDocument }

        /**
         * Either list A alone, or B and C together. For example, B uploaded with C missing stays
         * disabled unless list A is complete.
         */
        val isCompleteButtonEnabled: Boolean
            get() = hasAllNecessaryListADocumentsPresent || (hasBDocumentPresent && hasCDocumentPresent)

        /**
         * Completed takes precedence over InProgress, which needs only one present document in the
         * list.
         */
        fun filledOutState(documentType: I9DocumentType): FilledOutState =
            when {
                hasAllNecessaryDocumentsPresent(documentType) -> FilledOutState.Completed
                hasAnyDocumentPresent(documentType) -> FilledOutState.InProgress
                else -> FilledOutState.Empty
            }

        private fun I9DocumentsUi.isCompleted() =
            !status.isNotCompleted

        /**
         * The lambda receives the documents both as receiver and as argument, and a non-null slot
         * counts as present.
         */
        private fun hasDocument(
            document: I9DocumentsUi.(I9DocumentsUi) -> I9DocumentUi?,
        ) = loaded?.i9DocumentsUi?.let { it.document(it) } != null

        /**
         * Delegates to the document state's own check, which is false when the slot is empty or
         * the state is not Loaded.
         */
        private fun hasDocumentFileUploaded(
            document: I9DocumentsUi.(I9DocumentsUi) -> I9DocumentUi?,
        ): Boolean {
            val documentState =
                loaded?.i9DocumentsUi?.let { it.document(it) }?.documentState ?: return false
            return documentState.hasDocumentFileUploaded()
        }

        /**
         * Resolves the list A document to its allowed entry through its parent id, or its own id
         * when there is no parent. If no preview document or no allowed entry exists, nothing
         * counts as required.
         */
        private fun isListADocumentRequired(documentType: DocumentType): Boolean {
            val i9DocumentsUi = loaded?.i9DocumentsUi ?: return false
            val listADocument =
                i9DocumentsUi.listADocumentForPreview?.i9DocumentUi?.let {
                    it.parentDocumentId ?: it.id
                } ?: return false

            val listAAllowedDocument =
                i9DocumentsUi.listAAllowedDocuments
                    .find { document -> document.id == listADocument }
                    ?: return false

            return when (documentType) {
                DocumentType.MainFront -> true
                DocumentType.MainBack -> listAAllowedDocument.requiresBackSide
                DocumentType.Supporting1 -> {
                    // Required when the entry needs supporting documents, unless the selected
                    // supporting option says no upload is needed. For example, with no option
                    // selected, find gives null, null != false is true, so an upload is still
                    // required.
                    listAAllowedDocument.requiresSupportingDocuments1 &&
                        listAAllowedDocument.supportingDocuments1.find { supporting ->
                            i9DocumentsUi.listASupportingDocument1?.let { supporting.id == it.id } == true
                        }?.requiresDocumentUpload != false
                }
                DocumentType.Supporting2 -> {
                    listAAllowedDocument.requiresSupportingDocuments2 &&
                        listAAllowedDocument.supportingDocuments2.find { supporting ->
                            i9DocumentsUi.listASupportingDocument2?.let { supporting.id == it.id } == true
                        }?.requiresDocumentUpload != false
                }
            }
        }

        /**
         * Progress of one list as shown in the UI, computed by filledOutState.
         */
        enum class FilledOutState {
            Empty,
            InProgress,
            Completed,
        }
    }
}

/**
 * Keys into SavedStateHandle. Renaming them makes a restored instance miss the values stored under
 * the old keys.
 */
private const val TASK_ID_KEY = "task_id_key"
private const val INITIAL_FILE_GUIDS = "initial_file_guids_key"
private const val UI_STATE_LOADED_KEY = "ui_state_loaded_key"

/*
 * Holds the state of a screen that shows up to four I9 attachment documents: a required front,
 * plus an optional back and two optional supporting documents, all built once from the parameters.
 * When the screen is created, a signed URL is requested for every document that has a file guid
 * but is not yet Loaded. Each successful request turns that document into a Loaded remote URL
 * source. When the UI reports a format it cannot show, loadPdf saves the remote file to a local
 * URI and switches the document to a local PDF or image source. If the saved file's format is
 * Unknown, the document goes back to Initial. Blur toggling and the close event only touch the
 * state or the event channel.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase.File
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase.File.Format.Image
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase.File.Format.Pdf
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase.File.Format.Unknown
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.i9attachments.DocumentType.MainBack
import com.brivivio.zalratra.onboardingpresentation.i9attachments.DocumentType.MainFront
import com.brivivio.zalratra.onboardingpresentation.i9attachments.DocumentType.Supporting1
import com.brivivio.zalratra.onboardingpresentation.i9attachments.DocumentType.Supporting2
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class I9AttachmentDocumentsOverviewViewModel(
    parameters: I9AttachmentDocumentsOverviewParameters,
    private val savePdfFromUrlToUriUseCase: SavePdfFromUrlToUriUseCase,
    private val getSignedFileUrlUseCase: GetSignedFileUrlUseCase
) : ViewModelWithParameters<I9AttachmentDocumentsOverviewParameters>(), UserSessionViewModel {

    /**
     * Seeded synchronously from the parameters, so uiState.value is already complete when the init
     * block reads it below.
     */
    private val _uiState = MutableStateFlow(parameters.toUiState())
    val uiState: StateFlow<UiState> = _uiState.asStateFlow()

    private val _uiEvent = UiEventChannel<UiEvent>()
    val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    /**
     * The init block must stay below the _uiState declaration, because Kotlin runs initializers in
     * declaration order and _uiState would otherwise be null here.
     */
    init {
        loadImagesIfNecessary(uiState.value)
    }

    /**
     * For an optional document that is absent, the let returns null and the trailing elvis keeps
     * the state unchanged. For example, MainBack with documentBack == null leaves the state as it
     * was instead of failing.
     */
    fun onBlurChangeClick(type: DocumentType) = _uiState.update {
        when (type) {
            MainFront -> it.copy(documentFront = it.documentFront.copy(isBlurred = !it.documentFront.isBlurred))
            MainBack -> it.documentBack?.let { document ->
                it.copy(documentBack = document.copy(isBlurred = !document.isBlurred))
            }
            Supporting1 -> it.supportingDocument1?.let { document ->
                it.copy(supportingDocument1 = document.copy(isBlurred = !document.isBlurred))
            }
            Supporting2 -> it.supportingDocument2?.let { document ->
                it.copy(supportingDocument2 = document.copy(isBlurred = !document.isBlurred))
            }
        } ?: it
    }

    /**
     * Tapping an image retries loading its URL. This does nothing if the document is already
     * Loaded or has no file guid, so repeated taps on a loaded image start no requests.
     */
    fun onImageClick(type: DocumentType) {
        uiState.value.run {
            when (type) {
                MainFront -> { loadDocumentUrlIfNecessary(documentFront) }
                MainBack -> { documentBack?.let { loadDocumentUrlIfNecessary(it) } }
                Supporting1 -> { supportingDocument1?.let { loadDocumentUrlIfNecessary(it) } }
                Supporting2 -> { supportingDocument2?.let { loadDocumentUrlIfNecessary(it) } }
            }
        }
    }

    /**
     * Reads a snapshot of the current state and hands the matching document to loadPdf. Absent
     * optional documents are skipped.
     */
    fun onImageFormatInvalid(type: DocumentType) {
        uiState.value.run {
            when (type) {
                MainFront -> { loadPdf(documentFront) }
                MainBack -> { documentBack?.let { loadPdf(it) } }
                Supporting1 -> { supportingDocument1?.let { loadPdf(it) } }
                Supporting2 -> { supportingDocument2?.let { loadPdf(it) } }
            }
        }
    }

    fun onCloseClick() {
        launch {
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    private fun I9AttachmentDocumentsOverviewParameters.toUiState() = UiState(
        title = documentFront.name,
        documentFront = documentFront.toDocument(
            title = UiText.StringResource(
                R.string.onboarding_i9_attachments_document_upload_document_front_side,
                documentFront.name
            ),
            documentType = MainFront
        ),
        documentBack = documentBack?.toDocument(
            title = UiText.StringResource(
                R.string.onboarding_i9_attachments_document_upload_document_back_side,
                documentBack.name
            ),
            documentType = MainBack
        ),
        supportingDocument1 = supportingDocument1?.toDocument(
            title = UiText.StringResource(
                R.string.onboarding_i9_attachments_document_upload_supporting_document_item_header,
                1
            ),
            documentType = Supporting1
        ),
        supportingDocument2 = supportingDocument2?.toDocument(
            title = UiText.StringResource(
                R.string.onboarding_i9_attachments_document_upload_supporting_document_item_header,
                2
            ),
            documentType = Supporting2
        )
    )

    /**
     * Called only from init, with the initial state, so every present document gets one fetch
     * attempt when the screen opens.
     */
    private fun loadImagesIfNecessary(uiState: UiState) {
        loadDocumentUrlIfNecessary(uiState.documentFront)
        uiState.documentBack?.let { loadDocumentUrlIfNecessary(it) }
        uiState.supportingDocument1?.let { loadDocumentUrlIfNecessary(it) }
        uiState.supportingDocument2?.let { loadDocumentUrlIfNecessary(it) }
    }

    /**
     * A fetch starts only when the document is not Loaded and has a guid. An Initial document with
     * guid "a1" is fetched, while a Loaded one or one with a null guid is skipped. Only success is
     * handled, so a failed request leaves the document as it was, and a later tap can retry.
     */
    private fun loadDocumentUrlIfNecessary(document: UiState.Document) {
        val fileGuid = document.documentState.fileGuid
        val isLoaded = document.documentState is I9DocumentState.Loaded
        if (!isLoaded && fileGuid != null) {
            launch {
                // The update reads the latest state rather than the captured document. Changes
                // made while the request was running, such as a blur toggle, are kept, and only
                // the documentState of the matching document is replaced.
                getSignedFileUrlUseCase(fileKey = fileGuid).onSuccess { documentUrl ->
                    _uiState.update { uiState ->
                        when (document.type) {
                            MainFront -> uiState.copy(
                                documentFront = uiState.documentFront.changeDocumentStateToLoadedRemote(
                                    documentUrl,
                                    fileGuid
                                )
                            )
                            MainBack -> uiState.copy(documentBack = uiState.documentBack?.changeDocumentStateToLoadedRemote(
                                documentUrl,
                                fileGuid
                            ))
                            Supporting1 -> uiState.copy(supportingDocument1 = uiState.supportingDocument1?.changeDocumentStateToLoadedRemote(
                                documentUrl,
                                fileGuid
                            ))
                            Supporting2 -> uiState.copy(supportingDocument2 = uiState.supportingDocument2?.changeDocumentStateToLoadedRemote(
                                documentUrl,
                                fileGuid
                            ))
                        }
                    }
                }
            }
        }
    }

    /**
     * Branches on the documentState captured when the UI reported the bad format. An Initial
     * document has no URL yet, so it is sent to the URL fetch instead. Documents that already have
     * a local URI are left alone, since saving again would add nothing.
     */
    private fun loadPdf(document: UiState.Document) {
        launch {
            when (val documentState = document.documentState) {
                is I9DocumentState.Empty -> {}
                is I9DocumentState.Initial -> {
                    loadDocumentUrlIfNecessary(document)
                }
                is I9DocumentState.Loaded -> {
                    val fileSource = documentState.fileSource
                    val fileGuid = documentState.fileGuid
                    when (fileSource) {
                        is FileSource.DocumentUri.Image,
                        is FileSource.DocumentUri.Pdf -> { }
                        is FileSource.DocumentUrl -> { // Save the remote file to a local URI
                            // A null result from the save use case means nothing is updated, and
                            // the document keeps its remote URL source.
                            savePdfFromUrlToUriUseCase(fileSource.url)?.let {
                                _uiState.update { uiState ->
                                    when (document.type) {
                                        MainFront -> uiState.copy(documentFront = uiState.documentFront.changeDocumentStateForFileResult(it, fileGuid))
                                        MainBack -> uiState.copy(documentBack = uiState.documentBack?.changeDocumentStateForFileResult(it, fileGuid))
                                        Supporting1 -> uiState.copy(supportingDocument1 = uiState.supportingDocument1?.changeDocumentStateForFileResult(it, fileGuid))
                                        Supporting2 -> uiState.copy(supportingDocument2 = uiState.supportingDocument2?.changeDocumentStateForFileResult(it, fileGuid))
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    private fun UiState.Document.changeDocumentStateToLoadedRemote(
        url: String,
        fileGuid: String
    ): UiState.Document {
        // Keeps the same fileGuid, so a later save to a local file can still be tied to the
        // original document.
        return copy(documentState = I9DocumentState.Loaded(fileGuid, FileSource.DocumentUrl(url)))
    }

    /**
     * Maps the saved file's format to a local source. Pdf and Image become Loaded with the local
     * URI. Unknown falls back to Initial with the same guid, which makes the document not Loaded
     * again, so the next image tap fetches a fresh signed URL.
     */
    private fun UiState.Document.changeDocumentStateForFileResult(
        file: File,
        fileGuid: String
    ): UiState.Document {
        val documentState = when (file.format) {
            Pdf -> I9DocumentState.Loaded(
                fileGuid,
                FileSource.DocumentUri.Pdf(file.uri)
            )
            Image -> I9DocumentState.Loaded(
                fileGuid,
                FileSource.DocumentUri.Image(file.uri)
            )
            Unknown -> I9DocumentState.Initial(fileGuid)
        }
        return copy(documentState = documentState)
    }

    /**
     * The I9DocumentUi state is carried over unchanged, so a document that arrives already Loaded
     * is never fetched by loadDocumentUrlIfNecessary.
     */
    private fun I9DocumentUi.toDocument(title: UiText, documentType: DocumentType) =
        UiState.Document(id, title, name, true, documentState, documentType)

    data class UiState(
        val title: String,
        val documentFront: Document,
        val documentBack: Document?,
        val supportingDocument1: Document?,
        val supportingDocument2: Document?
    ) {
        data class Document(
            val id: Int,
            val title: UiText,
            val name: String,
            val isBlurred: Boolean,
            val documentState: I9DocumentState,
            val type: DocumentType
        ) {
            /**
             * File names are shown only for supporting documents. Front and back items rely on
             * their header title, which already contains the name.
             */
            val showDocumentName = when (type) {
                Supporting1, Supporting2 -> true
                MainFront, MainBack -> false
            }
            /**
             * Actions are offered only once a source is available, meaning the state is Loaded
             * with either a remote URL or a local URI.
             */
            val showActions = when (documentState) {
                is I9DocumentState.Loaded -> true
                is I9DocumentState.Empty, is I9DocumentState.Initial -> false
            }
        }

        // True when at least one supporting document was passed in. It does not depend on whether
        // that document has loaded.
        val hasSupportingDocuments = supportingDocument1 != null || supportingDocument2 != null
    }

    /**
     * One-time events for the screen. Closing is sent through the channel rather than stored in
     * state, so it is not replayed when the state is collected again.
     */
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
    }
}

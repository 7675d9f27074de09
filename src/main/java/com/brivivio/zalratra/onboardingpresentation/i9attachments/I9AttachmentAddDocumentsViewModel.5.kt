package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9SupportingVerificationDocumentUi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class I9AttachmentAddDocumentsViewModel(
    private val getSignedFileUrlUseCase: GetSignedFileUrlUseCase,
) :
    ViewModelWithParameters<I9AttachmentAddDocumentParameters>(),
    UserSessionViewModel,
    I9AttachmentAddDocumentContentContract {

    private val _uiState: MutableStateFlow<UiState>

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
        // Returns null when the id is not among the given supporting documents, or when
        // initDocument yields nothing.
        val supportingDocument = supportingDocuments.find { it.id == this.id }
            ?: return null

        val newSupportingDocument = supportingDocument.initDocument(
            type = type,
            parentDocumentId = parentDocumentId,
            parentDocumentName = parentDocumentName
        ) ?: return null

        // The source and guid come from saved state when present, so a restored screen keeps the
        // user's latest choice over the loaded document.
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

    private fun DocumentFilesSavedStateHandle?.getFileGuid(
        savedStateHandlePropertyProvider: DocumentFilesSavedStateHandle.() -> String?,
        documentState: I9DocumentState?,
    ) = if (this == null) documentState?.fileGuid else savedStateHandlePropertyProvider()

    private fun DocumentFilesSavedStateHandle?.getFileSource(
        savedStateHandlePropertyProvider: DocumentFilesSavedStateHandle.() -> FileSource?,
        documentState: I9DocumentState?,
    ) = if (this == null) (documentState as? I9DocumentState.Loaded)?.fileSource
    else savedStateHandlePropertyProvider()

    /**
     * Each slot loads on its own. Absent back or supporting slots are skipped.
     */
    private fun UiState.loadImagesIfNecessary() {
        document.loadDocumentUrlIfNecessary()
        documentBack?.loadDocumentUrlIfNecessary()
        supportingDocument1?.document?.loadDocumentUrlIfNecessary()
        supportingDocument2?.document?.loadDocumentUrlIfNecessary()
    }

    fun UiState.Document.loadDocumentUrlIfNecessary() {
        val fileGuid = fileGuid ?: return
        // The URL is fetched only when the document has a guid, no source yet, and no load in
        // flight. The check reads this snapshot, not the current flow value.
        if (!loadingState.isLoading && fileSource == null) {
            launch {
                // Marks the slot as loading in the shared state, so calls made from a later
                // snapshot skip the fetch while this one runs.
                setLoading()

                // A failed fetch becomes a null URL. assignSignedUrl then leaves the source empty
                // and returns the slot to idle, so a later call can retry.
                val url = getSignedFileUrlUseCase(fileGuid, true).getOrNull()

                // The result is written into the current state by slot type, not by copying this
                // snapshot, so changes made to other slots meanwhile are kept. A nullable slot
                // that became null stays null.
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
     * Mirrors the slot routing of loadDocumentUrlIfNecessary. A missing nullable slot is left
     * null, not created.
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

    fun UiState.Document.changeFileSource(file: SavePdfFromUrlToUriUseCase.File) =
        _uiState.update { uiState ->
            val uri = file.toDocumentUri()
            // An Unknown file format maps to a null URI, which clears the slot's current source.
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
     * A null URL clears the source, and loading always ends as idle.
     */
    private fun UiState.Document.assignSignedUrl(url: String?) = copy(
        fileSource = if (url != null) FileSource.DocumentUrl(url) else null,
        loadingState = UiState.Document.LoadingState.Idle
    )

    private fun UiState.SupportingDocumentPicker.assignSignedUrl(url: String?) =
        copy(document = document?.assignSignedUrl(url))
}

/*
 * Helpers that turn the add-documents view model's UI state into the shared I9 document UI model,
 * and into a flat saved-state record of file GUIDs, file sources and chosen supporting options.
 * They also map a document type to a numeric id.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingdata.repository.FileSizeLimit
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9SupportingVerificationDocumentUi

internal val fileSizeLimit = FileSizeLimit.I9Files
private const val DOCUMENT_FILES_KEY = "document_file_guids_key"
private const val LAST_DOCUMENT_PICKER_TYPE_KEY = "last_document_picker_type_key"

/**
 * The id is the enum ordinal, so reordering or inserting DocumentType entries changes the id of
 * every later entry.
 */
internal fun DocumentType.toDocumentId(): Int {
    return ordinal
}

internal fun I9AttachmentAddDocumentsViewModel.UiState.Document.toI9DocumentUi(
    type: I9DocumentType,
): I9DocumentUi = I9DocumentUi(
    id = id,
    parentDocumentId = parentDocumentId,
    name = name,
    parentName = parentDocumentName,
    documentType = type,
    documentState = when {
        // The state is chosen by which values are present: no GUID gives Empty whatever the source
        // is, a GUID with a source gives Loaded, and a GUID without a source gives Initial.
        fileGuid == null -> I9DocumentState.Empty
        fileSource != null -> I9DocumentState.Loaded(
            fileGuid = fileGuid,
            fileSource = fileSource,
        )

        else -> I9DocumentState.Initial(fileGuid = fileGuid)
    },
)

/**
 * When the back or a supporting document is absent, the GUID, source and selected-option fields
 * for that slot are all null.
 */
internal fun I9AttachmentAddDocumentsViewModel.UiState.toDocumentFilesSavedStateHandle() =
    DocumentFilesSavedStateHandle(
        frontFileGuid = document.fileGuid,
        backFileGuid = documentBack?.fileGuid,
        supporting1FileGuid = supportingDocument1?.document?.fileGuid,
        supporting2FileGuid = supportingDocument2?.document?.fileGuid,

        frontFileSource = document.fileSource,
        backFileSource = documentBack?.fileSource,
        supporting1FileSource = supportingDocument1?.document?.fileSource,
        selectedSupportingDocument1 = supportingDocument1?.selectedOption,
        supporting2FileSource = supportingDocument2?.document?.fileSource,
        selectedSupportingDocument2 = supportingDocument2?.selectedOption,
    )

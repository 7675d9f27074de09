/*
 * Loads an I-9 documents task, the catalog of acceptable verification documents and saved draft
 * field values all at once, then merges them into one I9DocumentsUi. The use case waits for all
 * three fetches. It returns the task's failure first, then the catalog's failure, and passes the
 * drafts on only while the task is NotStarted. combineI9DataSources resolves each of the six
 * document slots to a selected document, preferring a submitted server file over a file named in a
 * draft. It also filters the catalog lists by E-Verify and citizenship rules and records the id of
 * each list's "N/A" entry.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.data.I9CitizenshipStatus
import com.brivivio.zalratra.onboardingdata.models.data.I9DocumentData
import com.brivivio.zalratra.onboardingdata.models.data.I9DocumentsData
import com.brivivio.zalratra.onboardingdata.models.data.I9VerificationDocument
import com.brivivio.zalratra.onboardingdata.models.data.I9VerificationDocuments
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.DraftFieldIds
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsEmptyValues
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentsUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9SupportingVerificationDocumentUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9VerificationDocumentUi
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

class FetchI9DocumentsUseCase(
    private val onboardingRepository: OnboardingRepository,
) {

    /**
     * getCompleted is an experimental coroutines API, so the opt-in is needed; it is safe to call
     * only once each Deferred has finished, which the awaitAll below ensures.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    suspend operator fun invoke(taskId: String): Result<I9DocumentsUi> = coroutineScope {
        val verificationDocumentsDeferred =
            async { onboardingRepository.fetchI9VerificationDocuments() }
        // The three fetches run concurrently in this coroutineScope; if one throws, the scope
        // cancels the others and the exception leaves invoke.
        val documentsTaskDeferred = async { onboardingRepository.fetchI9Documents(taskId) }
        val documentsDraft = async { onboardingRepository.getDraftValues(taskId) }

        awaitAll(verificationDocumentsDeferred, documentsTaskDeferred, documentsDraft)

        val verificationResult = verificationDocumentsDeferred.getCompleted()
        val dataResult = documentsTaskDeferred.getCompleted()
        val draftValues = documentsDraft.getCompleted()

        // The task result is checked before the catalog result, so when both fail the caller sees
        // the task's error.
        dataResult.fold(
            onSuccess = { data ->
                verificationResult.fold(
                    onSuccess = { documents ->
                        Result.success(
                            data.combineI9DataSources(
                                checkNotNull(documents),
                                if (data.eventTask.toTaskStatus().allowI9AttachmentsDraftValues()) {
                                    draftValues
                                } else {
                                    // With no drafts, every slot can resolve only from the server
                                    // document data, so drafts cannot override a task that is
                                    // already past NotStarted.
                                    emptyList()
                                },
                            ),
                        )
                    },
                    onFailure = {
                        Result.failure(it)
                    },
                )
            },
            onFailure = { Result.failure(it) },
        )
    }
}

/**
 * Matched exactly against documentTitle; it marks the placeholder entry that means no document is
 * chosen.
 */
private const val NOT_AVAILABLE_DOCUMENT = "N/A"

internal fun I9DocumentsData.combineI9DataSources(
    i9VerificationDocuments: I9VerificationDocuments,
    i9DocumentsDraftValues: List<TaskField<*>>
): I9DocumentsUi {
    val taskId = eventTask.eTaskId
    val taskInstructions = eventTask.taskInstructions
    val taskStatus = eventTask.toTaskStatus()

    // Front and back of the first list A document are looked up among parent documents, with no
    // parent list, so no parentName can be found for them.
    val filledUiI9DocumentListA1IssuerData = listADocument1.toI9DocumentUi(
        i9VerificationDocuments.listAParentDocuments,
        emptyList(),
        I9DocumentType.A,
        i9DocumentsDraftValues.getTaskFieldContentFileUploadForFieldId("documentAFront")
    )
    val filledUiI9DocumentListA1BackData = listADocument1Back.toI9DocumentUi(
        i9VerificationDocuments.listAParentDocuments,
        emptyList(),
        I9DocumentType.A,
        i9DocumentsDraftValues.getTaskFieldContentFileUploadForFieldId("documentABack")
    )
    // Supporting list A slots look up their own title among child documents and their parent's
    // title among parent documents.
    val filledUiI9DocumentListA2IssuerData = listADocument2.toI9DocumentUi(
        i9VerificationDocuments.listAChildDocuments,
        i9VerificationDocuments.listAParentDocuments,
        I9DocumentType.A,
        i9DocumentsDraftValues.getTaskFieldContentFileUploadForFieldId("documentASupporting1")
    )
    val filledUiI9DocumentListA3IssuerData = listADocument3.toI9DocumentUi(
        i9VerificationDocuments.listAChildDocuments,
        i9VerificationDocuments.listAParentDocuments,
        I9DocumentType.A,
        i9DocumentsDraftValues.getTaskFieldContentFileUploadForFieldId("documentASupporting2")
    )
    val filledUiI9DocumentListBIssuerData = listBDocument.toI9DocumentUi(
        i9VerificationDocuments.listBDocuments,
        emptyList(),
        I9DocumentType.B,
        i9DocumentsDraftValues.getTaskFieldContentFileUploadForFieldId("documentB")
    )
    val filledUiI9DocumentListCIssuerData = listCDocument.toI9DocumentUi(
        i9VerificationDocuments.listCDocuments,
        emptyList(),
        I9DocumentType.C,
        i9DocumentsDraftValues.getTaskFieldContentFileUploadForFieldId("documentC")
    )
    val uiI9VerificationDocumentListA = i9VerificationDocuments.listAParentDocuments.toI9VerificationDocumentUiList(
        citizenshipStatus,
        eVerifyEnabled
    )
    val uiI9VerificationDocumentListB = i9VerificationDocuments.listBDocuments.toI9VerificationDocumentUiList(
        citizenshipStatus,
        eVerifyEnabled
    )
    val uiI9VerificationDocumentListC = i9VerificationDocuments.listCDocuments.toI9VerificationDocumentUiList(
        citizenshipStatus,
        eVerifyEnabled
    )
    // first throws NoSuchElementException unless each of the four catalog lists contains an "N/A"
    // entry.
    val emptyValues = I9DocumentsEmptyValues(
        listAId = i9VerificationDocuments.listAParentDocuments.first { it.documentTitle == NOT_AVAILABLE_DOCUMENT }.id,
        listASupportingId = i9VerificationDocuments.listAChildDocuments.first { it.documentTitle == NOT_AVAILABLE_DOCUMENT }.id,
        listBId = i9VerificationDocuments.listBDocuments.first { it.documentTitle == NOT_AVAILABLE_DOCUMENT }.id,
        listCId = i9VerificationDocuments.listCDocuments.first { it.documentTitle == NOT_AVAILABLE_DOCUMENT }.id
    )

    return I9DocumentsUi(
        taskId,
        taskInstructions,
        taskStatus,
        filledUiI9DocumentListA1IssuerData,
        filledUiI9DocumentListA1BackData,
        filledUiI9DocumentListA2IssuerData,
        filledUiI9DocumentListA3IssuerData,
        filledUiI9DocumentListBIssuerData,
        filledUiI9DocumentListCIssuerData,
        uiI9VerificationDocumentListA,
        uiI9VerificationDocumentListB,
        uiI9VerificationDocumentListC,
        emptyValues,
        eVerifyEnabled,
        citizenshipStatus
    )
}

/**
 * Resolves one slot in two steps. First, a stored document whose id is in the list, whose title is
 * not "N/A" and which has a documentFileId becomes an Initial state with that file. Failing that,
 * the slot is built from the ids decoded from the draft's file name. If neither step applies, the
 * result is null.
 */
private fun I9DocumentData?.toI9DocumentUi(
    i9VerificationDocuments: List<I9VerificationDocument>,
    i9ParentVerificationDocuments: List<I9VerificationDocument>,
    documentType: I9DocumentType,
    draftValue: TaskFieldContent.FileUpload?
): I9DocumentUi? {
    // Null when there is no draft upload or its fileName is null, which turns off the draft step
    // below.
    val draftIds = draftValue?.fileName?.let { DraftFieldIds.I9Documents.getDocumentIdsFromName(it) }

    i9VerificationDocuments.firstOrNull {
        // When the receiver is null, this compares catalog ids to null, so the stored-document
        // step only matches an entry whose id is null.
        it.id == this?.id
    }?.documentTitle?.let { documentTitle ->
        if (documentTitle != NOT_AVAILABLE_DOCUMENT) {
            this?.let { i9DocumentData ->
                i9DocumentData.documentFileId?.let { documentFileId ->
                    return I9DocumentUi(
                        id = i9DocumentData.id,
                        parentDocumentId = null,
                        name = documentTitle,
                        parentName = null,
                        documentType = documentType,
                        documentState = I9DocumentState.Initial(fileGuid = documentFileId)
                    )
                }
            }
        }
    }

    // Otherwise use the document ids encoded in the draft file name
    i9VerificationDocuments.firstOrNull {
        // The second id, when present, is the selected document and the first is its parent;
        // otherwise the first is the document itself. For example, ids (10, 25) give id 25,
        // parentDocumentId 10 and the parent title of 10. Ids (10, null) give id 10 and no
        // parentDocumentId. In the draft state, an empty fileGuid yields Empty rather than
        // Initial.
        it.id == (draftIds?.let { pair -> pair.second ?: pair.first })
    }?.documentTitle?.let { documentTitle ->
        draftIds?.let { offlineFileIds ->
            return I9DocumentUi(
                id = offlineFileIds.second ?: offlineFileIds.first!!,
                parentDocumentId = offlineFileIds.second?.let { offlineFileIds.first },
                name = documentTitle,
                parentName = i9ParentVerificationDocuments.firstOrNull {
                    // Looks up the first id even when it is the document's own id, so a name is
                    // found only if that id also appears in the parent list.
                    it.id == offlineFileIds.first
                }?.documentTitle,
                documentType = documentType,
                documentState = draftValue!!.fileGuid.takeIf { it.isNotEmpty() }?.let { fileGuid ->
                    I9DocumentState.Initial(fileGuid)
                } ?: I9DocumentState.Empty
            )
        }
    }

    return null
}

/**
 * Entries that fail the E-Verify and citizenship check are dropped before mapping, and each kept
 * entry carries its level-two and level-three children as two supporting-document lists.
 */
private fun List<I9VerificationDocument>.toI9VerificationDocumentUiList(
    citizenshipStatus: I9CitizenshipStatus,
    eVerifyEnabled: Boolean
) = filter { it.isAcceptedByEVerify(citizenshipStatus, eVerifyEnabled) }.map { document ->
    I9VerificationDocumentUi(
        id = document.id,
        name = document.documentTitle,
        requiresBackSide = document.requiresBackSideOfDocument,
        supportingDocuments1 = document.levelTwoDocuments.toI9SupportingVerificationDocumentUiList(),
        supportingDocuments2 = document.levelThreeDocuments.toI9SupportingVerificationDocumentUiList()
    )
}

/**
 * "N/A" children stay selectable but require no document upload.
 */
private fun List<I9VerificationDocument>.toI9SupportingVerificationDocumentUiList() = map { document ->
    I9SupportingVerificationDocumentUi(
        id = document.id,
        name = document.documentTitle,
        requiresDocumentUpload = document.documentTitle != NOT_AVAILABLE_DOCUMENT
    )
}

/**
 * "N/A" entries are always excluded. When E-Verify is off, every other entry is kept without
 * checking citizenship.
 */
private fun I9VerificationDocument.isAcceptedByEVerify(
    citizenshipStatus: I9CitizenshipStatus,
    eVerifyEnabled: Boolean
) = documentTitle != NOT_AVAILABLE_DOCUMENT && (!eVerifyEnabled || isAcceptedByEVerify(citizenshipStatus))

/**
 * This overload needs a non-null eVerifyDocumentType and a true isAcceptedByEVerify flag. An
 * Unknown citizenship status skips the per-status check.
 */
private fun I9VerificationDocument.isAcceptedByEVerify(citizenshipStatus: I9CitizenshipStatus) =
    eVerifyDocumentType != null && isAcceptedByEVerify &&
            (citizenshipStatus == I9CitizenshipStatus.Unknown || isAllowedForCitizenshipStatus(citizenshipStatus))

/**
 * Returns the first field with this id whose content is a FileUpload, so a field with the same id
 * but other content is skipped; it returns null when there is no match.
 */
private fun List<TaskField<*>>.getTaskFieldContentFileUploadForFieldId(fieldId: String) = this.firstOrNull {
    it.fieldId == fieldId && it.taskFieldContent is TaskFieldContent.FileUpload
}?.taskFieldContent as? TaskFieldContent.FileUpload

/**
 * Only NotStarted allows drafts; every other status makes invoke ignore the draft values.
 */
fun TaskStatus.allowI9AttachmentsDraftValues() = this == TaskStatus.NotStarted

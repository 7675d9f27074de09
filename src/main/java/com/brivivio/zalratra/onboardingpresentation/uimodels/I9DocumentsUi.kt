/*
 * Models the screen state of an I-9 documents task: the uploaded document in each List A, B and C
 * slot, the documents each list allows, and task flags. The class is Parcelable, and its one
 * derived value picks which List A slot to preview, tagging it with the DocumentType of that slot.
 */
package com.brivivio.zalratra.onboardingpresentation.uimodels

import android.os.Parcelable
import com.brivivio.zalratra.onboardingdata.models.data.I9CitizenshipStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.i9attachments.DocumentType
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

/**
 * Only constructor properties are parceled; the preview property is skipped and recomputed by its
 * initializer whenever an instance is rebuilt from a parcel.
 */
@Parcelize
data class I9DocumentsUi(
    val taskId: String,
    val instructionText: String?,
    val status: TaskStatus,
    val listADocument: I9DocumentUi?,
    val listADocumentBack: I9DocumentUi?,
    val listASupportingDocument1: I9DocumentUi?,
    val listASupportingDocument2: I9DocumentUi?,
    val listBDocument: I9DocumentUi?,
    val listCDocument: I9DocumentUi?,
    val listAAllowedDocuments: List<I9VerificationDocumentUi>,
    val listBAllowedDocuments: List<I9VerificationDocumentUi>,
    val listCAllowedDocuments: List<I9VerificationDocumentUi>,
    val i9DocumentsEmptyValues: I9DocumentsEmptyValues,
    val eVerifyEnabled: Boolean,
    val citizenshipStatus: I9CitizenshipStatus,
) : Parcelable {

    // Prefers the first non-empty List A document, then falls back to the first present one.
    @IgnoredOnParcel
    val listADocumentForPreview: ListADocumentForPreview? = listADocument
        ?.takeIfNotEmpty()
        ?.let {
            // First pass: a slot counts only if it is present and not in the Empty state, so an
            // Empty front with a filled back yields the back tagged MainBack.
            ListADocumentForPreview(
                i9DocumentUi = it,
                documentType = DocumentType.MainFront,
            )
        }
        ?: listADocumentBack
            ?.takeIfNotEmpty()
            ?.let {
                ListADocumentForPreview(
                    i9DocumentUi = it,
                    documentType = DocumentType.MainBack,
                )
            }
        ?: listASupportingDocument1
            ?.takeIfNotEmpty()
            ?.let {
                ListADocumentForPreview(
                    i9DocumentUi = it,
                    documentType = DocumentType.Supporting1,
                )
            }
        ?: listASupportingDocument2
            ?.takeIfNotEmpty()
            ?.let {
                ListADocumentForPreview(
                    i9DocumentUi = it,
                    documentType = DocumentType.Supporting2,
                )
            }
        ?: listADocument
            ?.let {
                // Second pass runs only when no slot is filled and accepts Empty documents, so
                // four Empty slots yield the front tagged MainFront, while four null slots leave
                // the preview null.
                ListADocumentForPreview(
                    i9DocumentUi = it,
                    documentType = DocumentType.MainFront,
                )
            }
        ?: listADocumentBack
            ?.let {
                ListADocumentForPreview(
                    i9DocumentUi = it,
                    documentType = DocumentType.MainBack,
                )
            }
        ?: listASupportingDocument1
            ?.let {
                ListADocumentForPreview(
                    i9DocumentUi = it,
                    documentType = DocumentType.Supporting1,
                )
            }
        ?: listASupportingDocument2
            ?.let {
                ListADocumentForPreview(
                    i9DocumentUi = it,
                    documentType = DocumentType.Supporting2,
                )
            }

    /**
     * Any state other than I9DocumentState.Empty keeps the document.
     */
    private fun I9DocumentUi.takeIfNotEmpty(): I9DocumentUi? =
        if (documentState == I9DocumentState.Empty) null else this

    /**
     * Every construction in this class passes a non-null document together with the slot type it
     * came from.
     */
    data class ListADocumentForPreview(
        val i9DocumentUi: I9DocumentUi?,
        val documentType: DocumentType,
    )
}

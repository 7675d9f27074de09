/*
 * Returns the full I9 document description, with its pages and supporting documents, for a
 * document type id. A fixed list of four documents is built on each call and searched by type id.
 * A match comes back as success, and any other id comes back as a failure carrying
 * IllegalArgumentException.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.I9Document
import com.brivivio.zalratra.onboardingpresentation.domain.model.I9DocumentPage
import com.brivivio.zalratra.onboardingpresentation.domain.model.I9DocumentType
import com.brivivio.zalratra.onboardingpresentation.domain.model.I9SupportingDocument

class GetRequiredDocumentsUseCase(
    private val onboardingRepository: OnboardingRepository,
) {

    /**
     * Example: invoke("docId3") yields the Form I-766 document with its single "Document" page,
     * while invoke("docId9") yields a failure whose message names docId9.
     */
    operator fun invoke(documentTypeId: String): Result<I9Document> {
        // This type and the other three ids mirror the entries GetDocumentTypesUseCase returns, so
        // an id taken from that list is found here.
        val type1 = I9DocumentType("docId1", "U.S. Passport", I9DocumentType.Type.Passport)
        val document1Pages = listOf(
            I9DocumentPage("pageId1", "Page #1", null),
            I9DocumentPage("pageId2", "Page #2", null),
        )
        // Supporting documents carry an empty supportingDocuments list, so the nesting stops after
        // one level.
        val supportingDocument1 = I9Document(
            title = "Support Passport",
            type = I9DocumentType(
                id = "suppDocId1",
                name = "Support Passport",
                type = I9DocumentType.Type.Passport,
            ),
            pages = listOf(
                I9DocumentPage("pageIdF", "First page", null),
                I9DocumentPage("pageIdB", "Last page", null),
            ),
            supportingDocuments = emptyList(),
        )
        // Page ids pageIdF and pageIdB repeat across both supporting documents, and pageId1
        // repeats across the main documents, so a page id is unique only within one document.
        val supportingDocument2 = I9Document(
            title = "Support Id card",
            type = I9DocumentType(
                id = "suppDocId2",
                name = "Support Id",
                type = I9DocumentType.Type.Passport,
            ),
            pages = listOf(
                I9DocumentPage("pageIdF", "Front", null),
                I9DocumentPage("pageIdB", "Back", null),
            ),
            supportingDocuments = emptyList(),
        )
        // Only this document has supporting documents: one group, keyed suppDocId, that holds the
        // two alternatives built above.
        val resultDocument1 = I9Document(
            title = "U.S. Passport",
            type = type1,
            pages = document1Pages,
            supportingDocuments = listOf(
                I9SupportingDocument("suppDocId",
                    listOf(supportingDocument1, supportingDocument2)
                )
            ),
        )

        val documents = listOf(
            resultDocument1,
            I9Document(
                title = "Perm. Resident Card (Form I-551)",
                type = I9DocumentType(
                    id = "docId2",
                    name = "Perm. Resident Card (Form I-551)",
                    type = I9DocumentType.Type.Id,
                ),
                pages = listOf(
                    I9DocumentPage("pageId1", "Document", null),
                ),
                supportingDocuments = emptyList(),
            ),
            I9Document(
                title = "Employment Auth. Document (Form I-766)",
                type = I9DocumentType(
                    id = "docId3",
                    name = "Employment Auth. Document (Form I-766)",
                    type = I9DocumentType.Type.Form,
                ),
                pages = listOf(
                    I9DocumentPage("pageId1", "Document", null),
                ),
                supportingDocuments = emptyList(),
            ),
            I9Document(
                title = "Foreign Passport (work-authorized non-immigrant)",
                type = I9DocumentType(
                    id = "docId4",
                    name = "Foreign Passport (work-authorized non-immigrant)",
                    type = I9DocumentType.Type.Passport,
                ),
                pages = listOf(
                    I9DocumentPage("pageId1", "Document", null),
                ),
                supportingDocuments = emptyList(),
            ),
        )

        // firstOrNull returns the first document whose type id matches. The four ids are distinct,
        // so list order does not change the result.
        val searchedItem = documents.firstOrNull { it.type.id == documentTypeId }
        return searchedItem?.let { Result.success(it) }
            ?: Result.failure(IllegalArgumentException("Document type with id $documentTypeId not found."))
    }
}

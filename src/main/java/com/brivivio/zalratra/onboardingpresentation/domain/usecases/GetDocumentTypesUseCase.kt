/*
 * Supplies the I9 document types to choose from as a fixed set of four built on each call, so
 * every call succeeds with the same entries.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.DocumentCategory
import com.brivivio.zalratra.onboardingpresentation.domain.model.I9DocumentType

class GetDocumentTypesUseCase(private val repository: OnboardingRepository) {
    /**
     * The category argument does not affect the result. The ids docId1 to docId4 are the keys
     * GetRequiredDocumentsUseCase matches against.
     */
    operator fun invoke(category: DocumentCategory): Result<List<I9DocumentType>> {
        // Mocked document types, independent of the category
        val types = listOf(
            I9DocumentType(
                id = "docId1",
                name = "U.S. Passport",
                type = I9DocumentType.Type.Passport,
            ),
            I9DocumentType(
                id = "docId2",
                name = "Perm. Resident Card (Form I-551)",
                type = I9DocumentType.Type.Id,
            ),
            I9DocumentType(
                id = "docId3",
                name = "Employment Auth. Document (Form I-766)",
                type = I9DocumentType.Type.Form,
            ),
            I9DocumentType(
                id = "docId4",
                name = "Foreign Passport (work-authorized non-immigrant)",
                type = I9DocumentType.Type.Passport,
            ),
        )
        // Two entries share Type.Passport, so the id, not the type, tells entries apart.
        return Result.success(types)
    }
}

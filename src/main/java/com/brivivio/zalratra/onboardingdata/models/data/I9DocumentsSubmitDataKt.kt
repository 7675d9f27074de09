/*
 * Maps the submit data to the request DTO with one entry per slot, and only the back of the first
 * List A document is flagged as a back side.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.onboardingdata.models.dto.I9DocumentSubmitDto
import com.brivivio.zalratra.onboardingdata.models.dto.I9DocumentsSubmitDto

fun I9DocumentsSubmitData.toI9DocumentsSubmitDto() = I9DocumentsSubmitDto(
    listADocument1 = listADocument1.toDocumentSubmitDto(),
    listADocument1Back = listADocument1Back.toDocumentSubmitDto(isBackSideOfDocument = true),
    listADocument2 = listADocument2.toDocumentSubmitDto(),
    listADocument3 = listADocument3.toDocumentSubmitDto(),
    listBDocument = listBDocument.toDocumentSubmitDto(),
    listCDocument = listCDocument.toDocumentSubmitDto(),
)

/**
 * The slot's id becomes documentType, and the back-side flag defaults to false, so only the caller
 * that passes true sets it.
 */
private fun I9DocumentData.toDocumentSubmitDto(isBackSideOfDocument: Boolean = false) =
    I9DocumentSubmitDto(
        documentType = id,
        isBackSideOfDocument = isBackSideOfDocument,
        documentFileId = documentFileId,
    )

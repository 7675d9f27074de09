/*
 * Converts the transfer objects for verification documents into domain models, recursing through
 * each document's level-two and level-three options. Null nested lists and null status-id lists
 * become empty lists before mapping. The model reads an empty status list as no restriction and an
 * empty nested list as no sub-options.
 */
@file:JvmName("I9VerificationDocumentsKt")

package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.onboardingdata.models.dto.I9VerificationDocumentDto
import com.brivivio.zalratra.onboardingdata.models.dto.I9VerificationDocumentsDto

/**
 * Each of the four lists is mapped in order with no filtering; unlike the nested lists, they are
 * used without a null fallback.
 */
fun I9VerificationDocumentsDto.toI9VerificationDocuments(): I9VerificationDocuments {
    val parentAList = this.listAParentDocuments.map { it.toI9VerificationDocument() }
    val childAList = this.listAChildDocuments.map { it.toI9VerificationDocument() }
    val listBList = this.listBDocuments.map { it.toI9VerificationDocument() }
    val listCList = this.listCDocuments.map { it.toI9VerificationDocument() }
    return I9VerificationDocuments(
        parentAList,
        childAList,
        listBList,
        listCList
    )
}

/**
 * Recursion stops at documents whose level-two and level-three lists are null or empty.
 */
private fun I9VerificationDocumentDto.toI9VerificationDocument(): I9VerificationDocument {
    return I9VerificationDocument(
        requiresDocumentNumber = requiresDocumentNumber,
        id = id,
        allowedCitizenshipStatuses = allowedCitizenshipStatuses.toI9DocumentVerificationTypes(),
        notAllowedCitizenshipStatuses = notAllowedCitizenshipStatuses.toI9DocumentVerificationTypes(),
        issuingAuthorityType = issuingAuthorityType,
        documentTitle = documentTitle,
        requiresBackSideOfDocument = requiresBackSideOfDocument,
        isAcceptedByEVerify = isAcceptedByEVerify,
        requiresIssuingAuthority = requiresIssuingAuthority,
        issuingAuthorityTypeValue = issuingAuthorityTypeValue,
        group = group,
        eVerifyDocumentType = eVerifyDocumentType,
        levelTwoDocuments = levelTwoDocuments.toI9VerificationDocuments(),
        levelThreeDocuments = levelThreeDocuments.toI9VerificationDocuments()
    )
}

private fun List<I9VerificationDocumentDto>?.toI9VerificationDocuments(): List<I9VerificationDocument> {
    val list = (this ?: emptyList())
    return list.map { it.toI9VerificationDocument() }
}

/**
 * Each status id is converted one to one, so duplicate ids and their order carry over into the
 * model.
 */
private fun List<Int>?.toI9DocumentVerificationTypes(): List<I9CitizenshipStatus> {
    val list = (this ?: emptyList())
    return list.map { it.toI9CitizenshipType() }
}

/*
 * Holds the parsed document entries in four separate lists, each reusing
 * I9VerificationDocumentDto.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * None of the four lists is nullable, so a payload missing any of them fails to parse. Empty
 * arrays are still accepted.
 */
@JsonClass(generateAdapter = true)
data class I9VerificationDocumentsDto(
    @Json(name = "listAParentDocuments")
    val listAParentDocuments: List<I9VerificationDocumentDto>,
    @Json(name = "listAChildDocuments")
    val listAChildDocuments: List<I9VerificationDocumentDto>,
    @Json(name = "listBDocuments")
    val listBDocuments: List<I9VerificationDocumentDto>,
    @Json(name = "listCDocuments")
    val listCDocuments: List<I9VerificationDocumentDto>,
)

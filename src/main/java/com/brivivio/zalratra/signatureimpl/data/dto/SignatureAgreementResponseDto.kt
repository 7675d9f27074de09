/*
 * Unwraps the agreement from the JSON "data" envelope; Moshi's generated adapter rejects responses
 * lacking it.
 */
package com.brivivio.zalratra.signatureimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignatureAgreementResponseDto(
    @param:Json(name = "data")
    @property:Json(name = "data")
    val signatureAgreementDto: SignatureAgreementDto
)

/*
 * Moshi maps the JSON keys "accepted" and "eSignAgreementText" to these properties; agreementText
 * is nullable, so a missing or null text is allowed.
 */
package com.brivivio.zalratra.signatureimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SignatureAgreementDto(
    @param:Json(name = "accepted")
    @property:Json(name = "accepted")
    val isAccepted: Boolean,

    @param:Json(name = "eSignAgreementText")
    @property:Json(name = "eSignAgreementText")
    val agreementText: String?
)

/*
 * Decodes an acknowledgement record, mapping capitalized JSON keys onto renamed properties.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field defaults to null, so absent or null keys never fail parsing.
 */
@JsonClass(generateAdapter = true)
data class TermsOfUsesDto(
    // AckText
    @Json(name = "AckText") val acknowledgementText: String? = null,
    // Agree
    @Json(name = "Agree") val requiresAcknowledgement: Boolean? = null,
    // CPortalAcknowledgementID
    @Json(name = "CPortalAcknowledgementID") val portalAcknowledgementId: Int? = null,
    // AckURL
    @Json(name = "AckURL") val termsOfUseUrl: String? = null,
)

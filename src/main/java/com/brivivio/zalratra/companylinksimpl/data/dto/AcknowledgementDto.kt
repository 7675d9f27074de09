/*
 * Moshi model of a link's acknowledgement block; the id, title and text may be null or absent, but
 * all three flags must be present.
 */
package com.brivivio.zalratra.companylinksimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AcknowledgementDto(
    @Json(name = "CPortalAcknowledgementID") val id: Int?,
    @Json(name = "AckTitle") val title: String?,
    @Json(name = "AckText") val text: String?,
    @Json(name = "AckMustClick") val confirmationNeededAfter: Boolean,
    @Json(name = "AckUseAck") val isEnabled: Boolean,
    @Json(name = "Agree") val isAgreed: Boolean
)

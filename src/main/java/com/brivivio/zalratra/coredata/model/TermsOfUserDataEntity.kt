/*
 * Maps a terms-of-use acknowledgement payload through a Moshi-generated adapter; the JSON keys
 * differ from the property names, and every field is nullable, so absent keys decode to null.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TermsOfUserDataEntity(
    @Json(name = "AckMustClick") val ackMustClick: Boolean?,
    @Json(name = "AckText") val ackText: String?,
    @Json(name = "AckTitle") val ackTitle: String?,
    @Json(name = "AckURL") val ackURL: String?,
    @Json(name = "AckUseAck") val ackUseAck: Boolean?,
    @Json(name = "Agree") val agree: Boolean?,
    @Json(name = "CPortalAcknowledgementID") val portalAcknowledgementId: Int?
)

package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** About:
 * Terms of use acknowledgement data
 */
@JsonClass(generateAdapter = true)
data class TermsOfUserData(
    @Json(name = "AckMustClick") val ackMustClick: Boolean?,
    @Json(name = "AckText") val ackText: String?,
    @Json(name = "AckTitle") val ackTitle: String?,
    @Json(name = "AckURL") val ackURL: String?,
    @Json(name = "AckUseAck") val ackUseAck: Boolean?,
    @Json(name = "Agree") val agree: Boolean?,
    @Json(name = "CPortalAcknowledgementID") val portalAcknowledgementId: Int?,
)

/*
 * Moshi model for paperless settings: a description and three nullable flags, each left null when
 * its JSON key is absent.
 */
package com.brivivio.zalratra.profileimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaperlessProfileData(
    @Json(name = "description") val description: String? = null,
    @Json(name = "is1095CEnabled") val is1095CEnabled: Boolean? = null,
    @Json(name = "showPaperless") val showPaperless: Boolean? = null,
    @Json(name = "isW2Enabled") val isW2Enabled: Boolean? = null,
)

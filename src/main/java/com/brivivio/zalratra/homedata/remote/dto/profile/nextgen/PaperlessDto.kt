/*
 * Maps the paperless section of a profile payload through a Moshi-generated adapter; every field
 * is nullable, so a missing key or JSON null stays null.
 */
package com.brivivio.zalratra.homedata.remote.dto.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaperlessDto(
    @param:Json(name = "description") val description: String? = null,
    @param:Json(name = "info1095C") val is1095CEnabled: Boolean? = null,
    @param:Json(name = "showPaperless") val showPaperless: Boolean? = null,
    @param:Json(name = "w2Info") val isW2Enabled: Boolean? = null
)

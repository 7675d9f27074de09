/*
 * Plain Moshi value for a profile's paperless settings, filled from PaperlessDto by the mapper
 * that follows.
 */
package com.brivivio.zalratra.homedata.model.profile.nextgen

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Every field is nullable and defaults to null, so a key missing from the JSON decodes as null
 * instead of failing.
 */
@JsonClass(generateAdapter = true)
data class PaperlessProfileData(
    @param:Json(name = "description")
    val description: String? = null,
    @param:Json(name = "is1095CEnabled")
    val is1095CEnabled: Boolean? = null,
    @param:Json(name = "showPaperless")
    val showPaperless: Boolean? = null,
    @param:Json(name = "isW2Enabled")
    val isW2Enabled: Boolean? = null
)

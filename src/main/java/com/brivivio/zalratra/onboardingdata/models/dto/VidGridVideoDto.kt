/*
 * One video entry read by a Moshi-generated adapter from snake_case JSON keys; title and
 * signed_url are non-null, so the adapter throws when either is missing or null.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VidGridVideoDto(
    @Json(name = "identifier")
    val identifier: String?,
    @Json(name = "title")
    val title: String,
    @Json(name = "view_url")
    val viewUrl: String?,
    @Json(name = "embed_url")
    val embedUrl: String?,
    @Json(name = "view_permissions")
    val viewPermissions: String?,
    @Json(name = "signed_url")
    val signedUrl: String
)

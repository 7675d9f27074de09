package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Represents a single VidGrid video entry
 */
@JsonClass(generateAdapter = true)
data class VidGridVideoDto(
    @Json(name = "identifier") val identifier: String?,
    @Json(name = "title") val title: String,
    @Json(name = "view_url") val viewUrl: String?,
    @Json(name = "embed_url") val embedUrl: String?,
    @Json(name = "view_permissions") val viewPermissions: String?,
    @Json(name = "signed_url") val signedUrl: String?
)

/*
 * Holds one video record parsed from JSON by a Moshi-generated adapter. VideoDtoKt turns it into
 * the domain Video, deriving visibility from scope and duration from the stream asset.
 */
package com.brivivio.zalratra.videohubimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * A missing or null id, slug, scope or createdAt makes parsing throw, because those properties are
 * non-null.
 */
@JsonClass(generateAdapter = true)
data class VideoDto(
    @Json(name = "id") val id: String,
    @Json(name = "slug") val slug: String,
    @Json(name = "title") val title: String?,
    @Json(name = "product") val product: String?,
    @Json(name = "scope") val scope: Scope,
    @Json(name = "isLegacyOnlyVideo") val isLegacyOnlyVideo: Boolean?,
    @Json(name = "folderId") val folderId: String?,
    @Json(name = "posterUrlSmall") val posterUrlSmall: String?,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "assets") val assets: List<Asset>?,
    @Json(name = "playbackUrl") val playbackUrl: String?,
)

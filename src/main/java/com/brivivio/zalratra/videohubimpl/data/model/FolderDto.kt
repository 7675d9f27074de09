/*
 * Holds one folder record parsed from JSON. Its mapToDomain extension keeps only id, title and
 * folderPath for the domain Folder.
 */
package com.brivivio.zalratra.videohubimpl.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter. A missing or null id, archived or createdAt makes parsing throw,
 * because those properties are non-null.
 */
@JsonClass(generateAdapter = true)
data class FolderDto(
    @Json(name = "id") val id: String,
    @Json(name = "title") val title: String?,
    @Json(name = "slug") val slug: String?,
    @Json(name = "archived") val archived: Boolean,
    @Json(name = "createdAt") val createdAt: String,
    @Json(name = "lastUpdatedAt") val lastUpdatedAt: String?,
    @Json(name = "lastUpdatedById") val lastUpdatedById: String?,
    @Json(name = "folderPath") val folderPath: String?,
)

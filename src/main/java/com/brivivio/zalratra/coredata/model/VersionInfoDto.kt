/*
 * Decodes version details from JSON, including a nested client version object.
 */
package com.brivivio.zalratra.coredata.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Each field defaults to null; ClientVersion is parsed by the adapter for ClientVersionDto.
 */
@JsonClass(generateAdapter = true)
data class VersionInfoDto(
    @Json(name = "CommonAssemblyVersion") val commonAssemblyVersion: String? = null,
    @Json(name = "MobileServiceAssemblyVersion") val serviceVersion: String? = null,
    @Json(name = "ClientVersion") val clientVersion: ClientVersionDto? = null,
)

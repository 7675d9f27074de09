/*
 * Wraps the badge-count response, pairing the badge entries with any reported errors.
 */
package com.brivivio.zalratra.badgesapi

import com.brivivio.zalratra.coredata.model.ErrorDto
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Either list is null when its key is absent.
 */
@JsonClass(generateAdapter = true)
data class MenuBageCountResponseDto(
    @Json(name = "data") val data: List<BadgeCountDataDto>? = null,
    @Json(name = "errors") val errors: List<ErrorDto>? = null,
)

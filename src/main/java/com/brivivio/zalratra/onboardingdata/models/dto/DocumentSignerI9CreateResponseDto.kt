/*
 * Holds the id, status, URL, product code and createdOn of a created I9 document, all as raw
 * strings.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Keys here are lowercase, unlike the request; Moshi rejects a body missing any field.
 */
@JsonClass(generateAdapter = true)
data class DocumentSignerI9CreateResponseDto(
    @Json(name = "id")
    val id: String,
    @Json(name = "status")
    val status: String,
    @Json(name = "url")
    val url: String,
    @Json(name = "productCode")
    val productCode: String,
    @Json(name = "createdOn")
    val createdOn: String,
)

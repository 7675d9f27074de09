/*
 * Moshi model with six non-null I9DocumentSubmitDto slots, so every slot must be present; each
 * JSON key matches its property name.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi codegen builds the adapter for this class at compile time rather than resolving it by
 * reflection.
 */
@JsonClass(generateAdapter = true)
data class I9DocumentsSubmitDto(
    @Json(name = "listADocument1") val listADocument1: I9DocumentSubmitDto,
    @Json(name = "listADocument1Back") val listADocument1Back: I9DocumentSubmitDto,
    @Json(name = "listADocument2") val listADocument2: I9DocumentSubmitDto,
    @Json(name = "listADocument3") val listADocument3: I9DocumentSubmitDto,
    @Json(name = "listBDocument") val listBDocument: I9DocumentSubmitDto,
    @Json(name = "listCDocument") val listCDocument: I9DocumentSubmitDto
)

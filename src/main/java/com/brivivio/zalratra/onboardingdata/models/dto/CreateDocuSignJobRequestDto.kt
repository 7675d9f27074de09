/*
 * Internal request body naming the preparer or translator when creating a signing job.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class CreateDocuSignJobRequestDto(
    @Json(name = "preparerTranslatorName")
    val preparerTranslatorName: String,
)

/*
 * Holds the product and client metadata sent with an assistant question, which Moshi writes under
 * snake_case JSON keys.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the adapter at build time, and all three fields are non-null strings.
 */
@JsonClass(generateAdapter = true)
data class AiAssistantQuestionMetadataRequestDto(
    @Json(name = "product_type")
    val productType: String,
    @Json(name = "product_type_detail")
    val productTypeDetail: String,
    @Json(name = "client_type")
    val clientType: String,
)

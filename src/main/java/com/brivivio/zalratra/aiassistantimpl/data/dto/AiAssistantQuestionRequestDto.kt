/*
 * Request body for an assistant question, in which Moshi writes the text and nests the metadata
 * DTO as a JSON object under "metadata".
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AiAssistantQuestionRequestDto(
    @Json(name = "text")
    val text: String,
    @Json(name = "metadata")
    val metadata: AiAssistantQuestionMetadataRequestDto,
)

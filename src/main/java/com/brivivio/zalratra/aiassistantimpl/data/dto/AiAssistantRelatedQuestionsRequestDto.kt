/*
 * Request body asking for questions related to a given question, scoped by company and employee
 * ids.
 */
package com.brivivio.zalratra.aiassistantimpl.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi writes the camelCase keys exactly as annotated, and maxItems goes out as a plain integer
 * with no range check here.
 */
@JsonClass(generateAdapter = true)
data class AiAssistantRelatedQuestionsRequestDto(
    @Json(name = "companyId")
    val companyId: String,
    @Json(name = "employeeId")
    val employeeId: String,
    @Json(name = "question")
    val question: String,
    @Json(name = "maxItems")
    val maxItems: Int
)

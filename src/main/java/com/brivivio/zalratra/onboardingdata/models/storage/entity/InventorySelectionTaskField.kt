/*
 * Pairs a category id with a model id, and Moshi needs both strings to parse it.
 */
package com.brivivio.zalratra.onboardingdata.models.storage.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class InventorySelectionTaskField(
    @Json(name = "categoryId") val categoryId: String,
    @Json(name = "modelId") val modelId: String
)

/*
 * Holds one category of a gift card brand, parsed by Moshi.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftCardCategoriesDto(
    @Json(name = "identifier")
    val identifier: String,
    @Json(name = "description")
    val description: String,
)

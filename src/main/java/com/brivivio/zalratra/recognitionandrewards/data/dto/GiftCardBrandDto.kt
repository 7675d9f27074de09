/*
 * Moshi-decoded gift card brand with a required key and name, both non-null strings.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GiftCardBrandDto(
    @Json(name = "brandKey") val brandKey: String,
    @Json(name = "brandName") val brandName: String,
)

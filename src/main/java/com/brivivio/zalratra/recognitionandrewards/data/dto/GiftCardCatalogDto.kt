/*
 * Describes one gift card brand as read from JSON by a Moshi-generated adapter. The converters in
 * GiftCardDto.kt turn it into either a list entry or a detail model.
 */
package com.brivivio.zalratra.recognitionandrewards.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import java.math.BigDecimal

@JsonClass(generateAdapter = true)
data class GiftCardCatalogDto(
    @Json(name = "brandKey")
    val brandKey: String,
    @Json(name = "brandName")
    val brandName: String,
    @Json(name = "descriptionJsonRtf")
    val description: String,
    @Json(name = "disclaimerJsonRtf")
    val disclaimer: String,
    @Json(name = "imageUrls")
    val imageUrls: GiftCardImageUrlsDto,
    @Json(name = "backgroundColor")
    val backgroundColor: String?,
    @Json(name = "categories")
    val categories: List<GiftCardCategoriesDto>,
    @Json(name = "items")
    val items: List<GiftCardItemDto>,
    @Json(name = "allowCustomValue")
    val allowCustomValue: Boolean,
    @Json(name = "minValue")
    val minValue: BigDecimal?,
    @Json(name = "maxValue")
    val maxValue: BigDecimal?,
)

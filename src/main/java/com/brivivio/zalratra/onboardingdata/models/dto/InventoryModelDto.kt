/*
 * Parses an inventory model together with a reduced view of its category, holding only the
 * category id and name.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only description may be absent or null; every other field, including the nested category, must
 * be present.
 */
@JsonClass(generateAdapter = true)
data class InventoryModelDto(
    @Json(name = "category")
    val category: CategoryDto,
    @Json(name = "companyId")
    val companyId: String,
    @Json(name = "description")
    val description: String?,
    @Json(name = "modelId")
    val modelId: String,
    @Json(name = "name")
    val name: String
) {
    /**
     * Has a lighter shape than InventoryCategoryDto, with no onboarding configuration.
     */
    @JsonClass(generateAdapter = true)
    data class CategoryDto(
        @Json(name = "inventoryCategoryId")
        val inventoryCategoryId: String,
        @Json(name = "name")
        val name: String
    )
}

/*
 * Moshi codegen payload linking a person, event and optional address to a list of categories and a
 * list of models. Each model points at a category through an inventoryCategoryId string, and
 * nothing here checks that the two lists agree.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InventorySelectionDto(
    @Json(name = "addressId")
    val addressId: String?,
    @Json(name = "createdAt")
    val createdAt: String,
    @Json(name = "eligibleCategories")
    val eligibleCategories: List<EligibleCategoryDto>,
    @Json(name = "eventId")
    val eventId: String,
    @Json(name = "inventorySelectionId")
    val inventorySelectionId: String,
    @Json(name = "personId")
    val personId: String,
    @Json(name = "preferredEmail")
    val preferredEmail: String,
    @Json(name = "selectionModels")
    val selectionModels: List<SelectionModelDto>,
) {
    /**
     * Its inventoryCategoryId is the key that SelectionModelDto entries share.
     */
    @JsonClass(generateAdapter = true)
    data class EligibleCategoryDto(
        @Json(name = "categoryName")
        val categoryName: String,
        @Json(name = "inventoryCategoryId")
        val inventoryCategoryId: String,
    )

    /**
     * modelDescription accepts null or an absent key, but the generated adapter throws if any
     * other field is missing.
     */
    @JsonClass(generateAdapter = true)
    data class SelectionModelDto(
        @Json(name = "inventoryCategoryId")
        val inventoryCategoryId: String,
        @Json(name = "inventoryModelId")
        val inventoryModelId: String,
        @Json(name = "modelDescription")
        val modelDescription: String?,
        @Json(name = "modelName")
        val modelName: String,
    )
}

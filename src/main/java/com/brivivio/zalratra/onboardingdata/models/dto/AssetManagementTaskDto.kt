/*
 * Holds a parsed asset management task: address, management record, inventory categories, models
 * and selections.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The generated adapter fails on a missing assetManagement or either list, while an absent address
 * or inventorySelections becomes null.
 */
@JsonClass(generateAdapter = true)
data class AssetManagementTaskDto(
    @Json(name = "address")
    val address: AddressDto?,
    @Json(name = "assetManagement")
    val assetManagement: AssetManagementDto,
    @Json(name = "inventoryCategories")
    val inventoryCategories: List<InventoryCategoryDto>,
    @Json(name = "inventoryModels")
    val inventoryModels: List<InventoryModelDto>,
    @Json(name = "inventorySelections")
    val inventorySelections: InventorySelectionDto?
)

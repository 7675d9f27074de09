/*
 * Body that Moshi encodes when saving an asset-management choice: address id, preferred email, and
 * selection-model and eligible-category lists reused from InventorySelectionDto.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AssetManagementSaveRequestDto(
    @Json(name = "addressId") val addressId: String,
    @Json(name = "preferredEmail") val preferredEmail: String,
    @Json(name = "selectionModels") val selectionModels: List<InventorySelectionDto.SelectionModelDto>,
    @Json(name = "eligibleCategories") val eligibleCategories: List<InventorySelectionDto.EligibleCategoryDto>,
)

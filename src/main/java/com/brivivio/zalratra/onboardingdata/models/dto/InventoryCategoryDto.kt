/*
 * Parses an inventory category whose onboarding rules sit in a nested configuration object, and
 * exposes its opt-out flag as isOptional.
 */
package com.brivivio.zalratra.onboardingdata.models.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class InventoryCategoryDto(
    @Json(name = "inventoryCategoryId")
    val inventoryCategoryId: String,
    @Json(name = "name")
    val name: String,
    @Json(name = "onboardingConfiguration")
    val onboardingConfiguration: OnboardingConfigurationDto
) {
    /**
     * Set once at construction from allowOptOut; as a body property it is left out of the data
     * class equals, copy and toString.
     */
    val isOptional: Boolean = onboardingConfiguration.allowOptOut
    /**
     * Every field is non-null, so a missing or null value makes the generated adapter fail.
     */
    @JsonClass(generateAdapter = true)
    data class OnboardingConfigurationDto(
        @Json(name = "allowOptOut")
        val allowOptOut: Boolean,
        @Json(name = "isVisible")
        val isVisible: Boolean,
        @Json(name = "maxQuantityPerEmp")
        val maxQuantityPerEmp: Int
    )
}

/*
 * Holds the data returned for a company switch: the company id plus optional toggles, claims,
 * stepped-up auth areas and menus, decoded with kotlinx.serialization.
 */
package com.brivivio.zalratra.accountswitchimpl.data.remote.dto

import com.brivivio.zalratra.coredata.model.nextgenapi.ClaimDto
import com.brivivio.zalratra.coredata.model.nextgenapi.FeatureToggleResponseDto
import com.brivivio.zalratra.coredata.model.nextgenapi.MenuItemDto
import com.brivivio.zalratra.coredata.model.nextgenapi.SteppedUpAuthAreaDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each list may be JSON null, so callers must treat null apart from empty; menuItems is read from
 * the "menus" key.
 */
@Serializable
data class SwitchCompanyDataDto(
    val companyId: String,
    val toggles: List<FeatureToggleResponseDto>?,
    val claims: List<ClaimDto>?,
    val steppedUpAuthAreas: List<SteppedUpAuthAreaDto>?,
    @SerialName("menus")
    val menuItems: List<MenuItemDto>?
)

/*
 * Serializable payload grouping optional claims, area lists and menu items.
 */
package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class MyBrivivioDto(
    val claims: List<ClaimDto>?,
    val highSecurityAreas: List<String>?,
    val steppedUpAuthAreas: List<SteppedUpAuthAreaDto> = emptyList(),
    @SerialName("menus")
    val menuItems: List<MenuItemDto>?
)

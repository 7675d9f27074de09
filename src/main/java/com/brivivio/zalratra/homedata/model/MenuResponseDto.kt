/*
 * All three lists default to empty, so a no-argument instance holds no areas, MenuItemResponse
 * entries or claims.
 */
package com.brivivio.zalratra.homedata.model

data class MenuResponseDto(
    val highSecurityAreas: List<String> = emptyList(),
    val menuItems: List<MenuItemResponse> = emptyList(),
    val claims: List<ClaimResponse> = emptyList()
)

/*
 * Bundles the high security areas, menu items and claims, each of which defaults to an empty list.
 */
package com.brivivio.zalratra.homedomain.model.menu

data class MenuUiState(
    val highSecurityAreas: List<String> = emptyList(),
    val menuItems: List<MenuItemUi> = emptyList(),
    val claims: List<ClaimUi> = emptyList()
)

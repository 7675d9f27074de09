/*
 * Maps the menu response into UI state. Each menu item and each claim goes through its own mapper
 * below, while the high security areas pass through unchanged.
 */
@file:JvmName("MenuUiStateKt")

package com.brivivio.zalratra.homedomain.model.menu

import com.brivivio.zalratra.homedata.model.ClaimResponse
import com.brivivio.zalratra.homedata.model.MenuItemResponse
import com.brivivio.zalratra.homedata.model.MenuResponseDto

fun MenuResponseDto.mapToUi(): MenuUiState {
    val highSecurityAreas: List<String> = this.highSecurityAreas
    val menuItems = this.menuItems.map {
        it.mapToUi()
    }
    val claims = this.claims.map {
        it.mapToUi()
    }
    return MenuUiState(
        highSecurityAreas = highSecurityAreas,
        menuItems = menuItems,
        claims = claims
    )
}

/**
 * Copies the fields unchanged and keeps the xMobileItemCode name.
 */
fun ClaimResponse.mapToUi(): ClaimUi {
    return ClaimUi(
        actionItems = this.actionItems,
        name = this.name,
        xMobileItemCode = xMobileItemCode
    )
}

/**
 * Renames xMobileItemCode to itemCode. A null notification count becomes 0, which matches the UI
 * model's default.
 */
fun MenuItemResponse.mapToUi(): MenuItemUi {
    return MenuItemUi(
        badgeCheck = this.badgeCheck,
        order = this.order,
        type = this.type,
        notificationCount = this.notificationCount ?: 0,
        itemCode = this.xMobileItemCode
    )
}

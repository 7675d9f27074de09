/*
 * Collects the menu's claims into a fresh list, mapping each one with mapForPortals.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.MenuItemDto
import com.brivivio.zalratra.coredata.model.nextgenapi.mapForPortals
import com.brivivio.zalratra.coredata.repository.MenuRepository

class GetPortalClaimsUseCase(
    private val menuRepository: MenuRepository,
) {
    suspend operator fun invoke(): ArrayList<MenuItemDto> {
        val claims = menuRepository.getMenuData()?.claims
        val menuItems = arrayListOf<MenuItemDto>()
        // A missing menu or null claims leaves the list empty instead of failing.
        claims?.forEach { menuItems += it.mapForPortals() }
        return menuItems
    }
}

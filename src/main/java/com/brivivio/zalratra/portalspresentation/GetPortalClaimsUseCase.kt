/*
 * Loads the claims from the menu data and converts each to a PortalClaimDto for the portal.
 */
package com.brivivio.zalratra.portalspresentation

import com.brivivio.zalratra.coredata.model.PortalClaimDto
import com.brivivio.zalratra.coredata.model.nextgenapi.mapForPortals
import com.brivivio.zalratra.coredata.repository.MenuRepository

class GetPortalClaimsUseCase(
    private val menuRepository: MenuRepository,
) {
    suspend operator fun invoke(): List<PortalClaimDto> {
        // Yields an empty list when the menu data or its claims are null, so callers never receive
        // null.
        return menuRepository.getMenuData()?.claims?.map { it.mapForPortals() } ?: emptyList()
    }
}

/*
 * Checks whether a navigation route belongs to any stepped-up authentication area in the menu
 * data. It turns each area's page entries into route strings and compares them with the given
 * route.
 */
package com.brivivio.zalratra.coredomain.usecases.securityareas

import com.brivivio.zalratra.coredata.model.nextgenapi.SteppedUpAuthPageDto
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.repository.MenuRepository

class IsSteppedUpAuthAreaUseCase(
    private val menuRepository: MenuRepository,
) {
    suspend operator fun invoke(route: String): Boolean {
        val menu = menuRepository.getMenuData()
        // A null menu or a missing area list yields false.
        return menu?.steppedUpAuthAreas.orEmpty().any { area ->
            area.pages.any { mapSuaDestinationToRoute(it) == route }
        }
    }

    /**
     * Route string for DirectDeposit pages, which are not mapped through PortalPath.
     */
    private enum class NativePath(val path: String) {
        DirectDeposit("direct_deposit_screen"),
    }

    private fun mapSuaDestinationToRoute(destination: SteppedUpAuthPageDto) = when (destination) {
        SteppedUpAuthPageDto.EditProfile -> PortalPath.ProfileEdit.path
        SteppedUpAuthPageDto.Contact -> PortalPath.ProfileEditScrollHomeAddress.path
        SteppedUpAuthPageDto.DirectDeposit -> NativePath.DirectDeposit.path
        // Unknown maps to an empty string, so it matches only an empty route.
        SteppedUpAuthPageDto.Unknown -> ""
    }
}

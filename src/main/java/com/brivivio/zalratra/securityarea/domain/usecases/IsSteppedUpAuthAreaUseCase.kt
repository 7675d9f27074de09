/*
 * Checks whether a route belongs to any stepped-up authentication page listed in the menu data. It
 * maps each page value to its route string and compares it with the route for equality.
 */
package com.brivivio.zalratra.securityarea.domain.usecases

import com.brivivio.zalratra.coredata.model.nextgenapi.SteppedUpAuthPageDto
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.repository.MenuRepository

internal class IsSteppedUpAuthAreaUseCase(
    private val menuRepository: MenuRepository
) {
    suspend operator fun invoke(route: String): Boolean {
        val mobileMenuDto = menuRepository.getMenuData()
        // A null menu or null area list yields no groups, so the result is false.
        return mobileMenuDto?.steppedUpAuthAreas
            .orEmpty()
            .any { suaGroupDto ->
                suaGroupDto.pages.any { page ->
                    mapSuaDestinationToRoute(page) == route
                }
            }
    }

    private enum class NativePath(val path: String) {
        DirectDeposit("direct_deposit_screen")
    }

    private fun mapSuaDestinationToRoute(page: SteppedUpAuthPageDto): String =
        when(page) {
            SteppedUpAuthPageDto.EditProfile -> PortalPath.ProfileEdit.path
            SteppedUpAuthPageDto.Contact -> PortalPath.ProfileEditScrollHomeAddress.path
            SteppedUpAuthPageDto.DirectDeposit -> NativePath.DirectDeposit.path
            // Unknown pages map to an empty path, so they match only a route that is itself empty.
            SteppedUpAuthPageDto.Unknown -> ""
        }
}

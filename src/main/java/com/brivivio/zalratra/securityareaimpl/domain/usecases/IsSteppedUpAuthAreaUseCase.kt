/*
 * Tells whether a route lies inside a stepped-up authentication area configured in the menu data.
 * Each configured page is translated into the routes it covers, which are portal paths or
 * NativePath templates. The route matches if any of those lists contains it. Missing menu data, or
 * no areas at all, gives false.
 */
package com.brivivio.zalratra.securityareaimpl.domain.usecases

import com.brivivio.zalratra.coredata.model.nextgenapi.SteppedUpAuthPageDto
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.repository.MenuRepository

class IsSteppedUpAuthAreaUseCase(
    private val menuRepository: MenuRepository,
) {
    /**
     * Areas and their pages are scanned in order, and any() stops at the first page whose routes
     * include the given route.
     */
    suspend operator fun invoke(route: String?): Boolean {
        return menuRepository.getMenuData()?.steppedUpAuthAreas.orEmpty().any { authArea ->
            authArea.pages.any { destination ->
                mapSuaDestinationToRoutes(destination).contains(route)
            }
        }
    }

    /**
     * The when is used as an expression, so every page type needs a branch here. Unknown maps to
     * an empty list and so never matches. DirectDeposit covers two routes: the plain screen and
     * the obdavia template.
     */
    private fun mapSuaDestinationToRoutes(destination: SteppedUpAuthPageDto): List<String> =
        when (destination) {
            SteppedUpAuthPageDto.EditProfile -> listOf(PortalPath.ProfileEdit.path)
            SteppedUpAuthPageDto.Contact -> listOf(PortalPath.ProfileEditScrollHomeAddress.path)
            SteppedUpAuthPageDto.DirectDeposit -> listOf(
                NativePath.DirectDeposit.path,
                NativePath.ObdaviaDirectDeposit.path,
            )
            SteppedUpAuthPageDto.AdminPasswordManagement -> {
                listOf(NativePath.AdminPasswordManagement.path)
            }
            SteppedUpAuthPageDto.EmployeePasswordManagement -> {
                listOf(NativePath.EmployeePasswordManagement.path)
            }
            SteppedUpAuthPageDto.Unknown -> emptyList()
        }

    /**
     * Routes are compared as exact strings, placeholders included, so callers must pass the
     * template form, for example "obdavia_direct_deposit_screen/{navArgs}".
     */
    private enum class NativePath(val path: String) {
        DirectDeposit(path = "direct_deposit_screen"),
        ObdaviaDirectDeposit(path = "obdavia_direct_deposit_screen/{navArgs}"),
        AdminPasswordManagement(path = "security_settings_screen?navArgs={navArgs}"),
        EmployeePasswordManagement(path = "login_and_security_screen"),
    }
}

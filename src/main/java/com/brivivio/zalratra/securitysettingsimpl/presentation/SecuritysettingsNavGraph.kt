/*
 * Registers the security settings feature as a navigation graph under the route
 * "securitysettings", with one destination that is also its start route.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

import com.brivivio.zalratra.securitysettingsimpl.presentation.destinations.SecuritySettingsScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object SecuritysettingsNavGraph : NavGraphSpec {
    override val route = "securitysettings"

    override val startRoute: Route = SecuritySettingsScreenDestination

    /**
     * Keyed by the full route pattern, including the navArgs placeholder, not the base route.
     */
    override val destinationsByRoute = listOf<DestinationSpec<*>>(
        SecuritySettingsScreenDestination
    ).associateBy { it.route }
}

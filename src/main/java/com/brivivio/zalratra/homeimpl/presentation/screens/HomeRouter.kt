/*
 * Converts Home module navigation requests into concrete Compose Destinations directions. Each
 * DestinationTo.Home case maps to exactly one screen destination. Arguments are carried over only
 * where the request holds them.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.EmergencyPunchSuccessScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.HomeScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.ImpressionDetailScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.MenuScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.QuickActionsSettingsScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object HomeRouter : ModuleRouter<DestinationTo.Home> {
    @Suppress("CyclomaticComplexMethod")
    override fun direction(destination: DestinationTo.Home): Direction {
        // The when has no else branch, so any new DestinationTo.Home case fails to compile until
        // it is mapped here.
        return when (destination) {
            is DestinationTo.Home.Root -> HomeScreenDestination()
            is DestinationTo.Home.Menu -> MenuScreenDestination
            is DestinationTo.Home.OfflineSuccess -> EmergencyPunchSuccessScreenDestination()
            is DestinationTo.Home.ImpressionDetail -> ImpressionDetailScreenDestination(destination.navArgs)
            is DestinationTo.Home.QuickActionsSettings -> QuickActionsSettingsScreenDestination
        }
    }
}

/*
 * Turns each time-card-management destination into a Compose Destinations Direction. Both Root
 * variants open TimeCardScreenDestination and differ only in the TimeCardTab passed to it, while
 * every TimeCard variant is delegated to getDestination. The when has no else branch, so any new
 * destination subtype must be mapped here before the code compiles.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.TimeCardScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.root.TimeCardTab
import com.ramcosta.composedestinations.spec.Direction

object TimeCardManagementRouter :
    ModuleRouter<DestinationTo.TimeCardManagement> {
    override fun direction(destination: DestinationTo.TimeCardManagement): Direction {
        return when (destination) {
            is DestinationTo.TimeCardManagement.Root.MyTimeCard -> TimeCardScreenDestination(TimeCardTab.MyTimeCard)
            is DestinationTo.TimeCardManagement.Root.Supervisor -> TimeCardScreenDestination(TimeCardTab.Supervisor)
            is DestinationTo.TimeCardManagement.TimeCard -> destination.getDestination()
        }
    }
}

/*
 * Turns internal workflow destinations into the pager screen direction, opening the page that the
 * Root destination names.
 */
package com.brivivio.zalratra.workflows.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsPagerScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object WorkflowsPagerRouter : ModuleRouter<DestinationTo.Workflows.Internal> {

    override fun direction(destination: DestinationTo.Workflows.Internal): Direction {
        // The parameter type is wider than the sealed WorkflowsDestinationTo, so any other
        // Internal implementation is rejected here, with its class name in the message.
        if (destination !is WorkflowsDestinationTo) {
            throw IllegalArgumentException("Unknown destination type ${destination::class.java.name}")
        }

        return when (destination) {
            is WorkflowsDestinationTo.Root -> WorkflowsPagerScreenDestination(destination.page)
        }
    }
}

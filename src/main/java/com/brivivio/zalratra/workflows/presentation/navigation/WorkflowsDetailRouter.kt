/*
 * Maps each workflow detail destination to a Compose Destinations direction for its screen,
 * passing the destination's id along where it carries one. WorkflowsRouter hands every Detail
 * destination to this object, so a new Detail subtype must be routed here.
 */
package com.brivivio.zalratra.workflows.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsApproveStepNoteScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsCatalogDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsDeclineStepNoteScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsDeclineToScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object WorkflowsDetailRouter : ModuleRouter<DestinationTo.Workflows.Detail> {

    /**
     * The when is an expression with no else branch, so it must name every Detail subtype to
     * compile; DeclineTo has no id and opens its screen with default arguments.
     */
    override fun direction(destination: DestinationTo.Workflows.Detail): Direction = when (destination) {
        is DestinationTo.Workflows.Detail.Root -> WorkflowsCatalogDetailScreenDestination(destination.id)
        is DestinationTo.Workflows.Detail.ApproveStep -> WorkflowsApproveStepNoteScreenDestination(destination.id)
        is DestinationTo.Workflows.Detail.DeclineStep -> WorkflowsDeclineStepNoteScreenDestination(destination.id)
        is DestinationTo.Workflows.Detail.TaskDetail -> TODO("MV-4520 Android: Workflows – Approvals Task Detail")
        is DestinationTo.Workflows.Detail.DeclineTo -> WorkflowsDeclineToScreenDestination()
    }
}

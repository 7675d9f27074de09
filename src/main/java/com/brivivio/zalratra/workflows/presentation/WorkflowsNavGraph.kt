/*
 * Declares the workflows navigation graph: its own route name, the destination it opens first, and
 * a lookup from each route string to its destination spec. The lookup is built once from a fixed
 * list of destinations, so a workflows screen left out of that list has no entry in it.
 */
package com.brivivio.zalratra.workflows.presentation

import com.brivivio.zalratra.workflows.presentation.destinations.ConditionalPathScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsApprovalDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsApproveStepNoteScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsCatalogDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsDeclineStepNoteScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsDeclineToScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsDueDateStepScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsPagerScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsPermissionsScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsReviewStepScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsTaskDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsTypedDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object WorkflowsNavGraph : NavGraphSpec {
    /**
     * This is the route of the graph itself, separate from the routes of the destinations inside
     * it.
     */
    override val route: String = "workflows"

    /**
     * Entering the graph through the workflows route opens the pager with its catalog, approvals,
     * tasks and HR actions pages.
     */
    override val startRoute: Route = WorkflowsPagerScreenDestination

    /**
     * associateBy keys each destination by its route. If two destinations shared a route, the
     * later one in the list would replace the earlier. The start destination is listed as well, so
     * its route also resolves here. Eleven destinations are included.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf<WorkflowsTypedDestination<*>>(
            WorkflowsPagerScreenDestination,
            WorkflowsCatalogDetailScreenDestination,
            WorkflowsDueDateStepScreenDestination,
            WorkflowsReviewStepScreenDestination,
            WorkflowsPermissionsScreenDestination,
            ConditionalPathScreenDestination,
            WorkflowsTaskDetailScreenDestination,
            WorkflowsApprovalDetailScreenDestination,
            WorkflowsApproveStepNoteScreenDestination,
            WorkflowsDeclineStepNoteScreenDestination,
            WorkflowsDeclineToScreenDestination,
        ).associateBy { it.route }
}

/*
 * Serves as the entry router for every workflow destination and turns each one into a Compose
 * Destinations direction. Internal and Detail destinations are passed on to WorkflowsPagerRouter
 * and WorkflowsDetailRouter. The remaining destinations map straight to their screens, with ids,
 * step ids, selected employees or due dates as arguments.
 */
package com.brivivio.zalratra.workflows.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.workflows.presentation.destinations.ConditionalPathScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsApprovalDetailScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsDueDateStepScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsPagerScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsPermissionsScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsReviewStepScreenDestination
import com.brivivio.zalratra.workflows.presentation.destinations.WorkflowsTaskDetailScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object WorkflowsRouter : ModuleRouter<DestinationTo.Workflows> {

    /**
     * The when has no else branch, so a new Workflows subtype needs its own branch here. Root
     * opens the pager with its default arguments, while an Internal Root can choose the page.
     * DueDateStep and ReviewStep both forward the catalog id and the employee selection, and
     * ReviewStep also passes the due dates picked on the previous step.
     */
    override fun direction(destination: DestinationTo.Workflows): Direction = when (destination) {
        is DestinationTo.Workflows.Root -> WorkflowsPagerScreenDestination()
        is DestinationTo.Workflows.Internal -> WorkflowsPagerRouter.direction(destination)
        is DestinationTo.Workflows.Detail -> WorkflowsDetailRouter.direction(destination)
        is DestinationTo.Workflows.TaskDetail -> WorkflowsTaskDetailScreenDestination(destination.id)
        is DestinationTo.Workflows.ApprovalDetail -> WorkflowsApprovalDetailScreenDestination(destination.id)
        is DestinationTo.Workflows.ConditionalPath -> ConditionalPathScreenDestination(destination.stepId)
        is DestinationTo.Workflows.DueDateStep -> WorkflowsDueDateStepScreenDestination(destination.catalogId, destination.selectedEmployees)
        is DestinationTo.Workflows.ReviewStep -> WorkflowsReviewStepScreenDestination(destination.catalogId, destination.selectedEmployees, destination.dueDates)
        is DestinationTo.Workflows.Permissions -> WorkflowsPermissionsScreenDestination(destination.employeeIds)
    }
}

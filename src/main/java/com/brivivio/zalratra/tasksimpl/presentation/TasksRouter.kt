/*
 * Maps the app's cross-module Tasks destinations onto this module's Compose Destinations
 * directions. The when has no else branch, so it is exhaustive over DestinationTo.Tasks, and any
 * new subtype must get a branch here before this compiles. Overview needs no arguments and returns
 * the screen destination itself. The other branches call their destination with values taken from
 * the request.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.FlowIdNavArgs
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.tasksimpl.presentation.destinations.EmployeeVoiceDetailScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.SurveyDetailScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.SurveyLinkScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.SurveyParticipantScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.TasksI9VerificationWebContentScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.TasksScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.screens.EmployeeVoiceDetailParameters
import com.ramcosta.composedestinations.spec.Direction

object TasksRouter : ModuleRouter<DestinationTo.Tasks> {

    override fun direction(destination: DestinationTo.Tasks): Direction {
        // The survey and I9 branches forward only entityId. The I9 branch wraps it in
        // FlowIdNavArgs, the type navArgs resolves for that screen. EmployeeVoiceDetail forwards
        // eight fields by name into EmployeeVoiceDetailParameters, so a field added to the request
        // must also be added here to reach the screen.
        return when (destination) {
            is DestinationTo.Tasks.Overview -> TasksScreenDestination
            is DestinationTo.Tasks.SurveyParticipant -> SurveyParticipantScreenDestination(
                destination.entityId,
            )

            is DestinationTo.Tasks.SurveyDetail -> SurveyDetailScreenDestination(
                destination.entityId,
            )

            is DestinationTo.Tasks.SurveyLink -> SurveyLinkScreenDestination(
                destination.entityId,
            )

            is DestinationTo.Tasks.EmployeeVoiceDetail -> EmployeeVoiceDetailScreenDestination(
                EmployeeVoiceDetailParameters(
                    id = destination.id,
                    title = destination.title,
                    actionItem = destination.actionItem,
                    dueDate = destination.dueDate,
                    owner = destination.owner,
                    isMarkAsCompleteActionAvailable = destination.isMarkAsCompleteActionAvailable,
                    isInProgress = destination.isInProgress,
                    category = destination.category,
                ),
            )

            is DestinationTo.Tasks.I9Verification -> TasksI9VerificationWebContentScreenDestination(
                FlowIdNavArgs(destination.entityId),
            )
        }
    }
}

/*
 * Turns each task destination into the navigation direction that opens its screen and carries the
 * entity id for the three survey screens.
 */
package com.brivivio.zalratra.homepresentation.screens.tasks

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.homepresentation.screens.destinations.SurveyDetailScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SurveyLinkScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SurveyParticipantScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.TasksScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object TasksRouter : ModuleRouter<DestinationTo.Tasks> {
    override fun direction(destination: DestinationTo.Tasks): Direction {
        // The when has no else branch, so it handles exactly the four listed cases: Overview maps
        // to the tasks screen with no argument, and each survey case builds its direction from the
        // destination's entityId.
        return when (destination) {
            is DestinationTo.Tasks.Overview -> TasksScreenDestination
            is DestinationTo.Tasks.SurveyParticipant -> SurveyParticipantScreenDestination.invoke(destination.entityId)
            is DestinationTo.Tasks.SurveyDetail -> SurveyDetailScreenDestination.invoke(destination.entityId)
            is DestinationTo.Tasks.SurveyLink -> SurveyLinkScreenDestination.invoke(destination.entityId)
        }
    }
}

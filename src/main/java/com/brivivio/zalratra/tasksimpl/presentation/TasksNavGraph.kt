/*
 * Declares the tasks navigation graph for the Compose Destinations library. It gives the graph's
 * own route string, the destination it opens on, and a lookup of its seven destinations keyed by
 * their routes.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import com.brivivio.zalratra.tasksimpl.presentation.destinations.EmployeeVoiceDetailScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.SurveyDetailScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.SurveyLinkScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.SurveyParticipantScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.TaskCameraScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.TasksI9VerificationWebContentScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.TasksScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.TasksTypedDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object TasksNavGraph : NavGraphSpec {
    override val route: String = "tasks"

    /**
     * TasksScreenDestination is both the start route and one of the entries registered below.
     */
    override val startRoute: Route = TasksScreenDestination

    /**
     * associateBy keeps only the last entry for a repeated key, so every destination listed needs
     * a distinct route to remain in the map.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf<TasksTypedDestination<*>>(
            SurveyDetailScreenDestination,
            SurveyParticipantScreenDestination,
            SurveyLinkScreenDestination,
            EmployeeVoiceDetailScreenDestination,
            TasksI9VerificationWebContentScreenDestination,
            TaskCameraScreenDestination,
            TasksScreenDestination,
        ).associateBy { it.route }
}

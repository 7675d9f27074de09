/*
 * Resolves typed navigation arguments for the tasks screens from either a SavedStateHandle or a
 * NavBackStackEntry. The reified extensions pass the class to the matching navArgs overload. That
 * overload compares the class against each known arguments class and delegates to that
 * destination's argsFrom. Any other class throws IllegalStateException. Both overloads list the
 * same five mappings, so a new destination needs an entry in each.
 */
package com.brivivio.zalratra.tasksimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.corepresentation.navigation.FlowIdNavArgs
import com.brivivio.zalratra.tasksimpl.presentation.destinations.EmployeeVoiceDetailScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.SurveyDetailScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.SurveyLinkScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.SurveyParticipantScreenDestination
import com.brivivio.zalratra.tasksimpl.presentation.destinations.TasksI9VerificationWebContentScreenDestination

inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: SavedStateHandle,
): T = when (argsClass) {
    // Matching uses exact Class equality, so a subclass of an arguments class falls through to the
    // error branch. The cast to T is unchecked.
    SurveyDetailScreenDestination.NavArgs::class.java ->
        SurveyDetailScreenDestination.argsFrom(argsContainer) as T

    SurveyParticipantScreenDestination.NavArgs::class.java ->
        SurveyParticipantScreenDestination.argsFrom(argsContainer) as T

    SurveyLinkScreenDestination.NavArgs::class.java ->
        SurveyLinkScreenDestination.argsFrom(argsContainer) as T

    EmployeeVoiceDetailScreenDestination.NavArgs::class.java ->
        EmployeeVoiceDetailScreenDestination.argsFrom(argsContainer) as T

    // FlowIdNavArgs is a shared core type, yet any request for it here is resolved from the I9
    // verification web content destination.
    FlowIdNavArgs::class.java ->
        TasksI9VerificationWebContentScreenDestination.argsFrom(argsContainer) as T

    else -> error("Class $argsClass is not a navigation arguments class!")
}

fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: NavBackStackEntry,
): T = when (argsClass) {
    SurveyDetailScreenDestination.NavArgs::class.java ->
        SurveyDetailScreenDestination.argsFrom(argsContainer) as T

    SurveyParticipantScreenDestination.NavArgs::class.java ->
        SurveyParticipantScreenDestination.argsFrom(argsContainer) as T

    SurveyLinkScreenDestination.NavArgs::class.java ->
        SurveyLinkScreenDestination.argsFrom(argsContainer) as T

    EmployeeVoiceDetailScreenDestination.NavArgs::class.java ->
        EmployeeVoiceDetailScreenDestination.argsFrom(argsContainer) as T

    FlowIdNavArgs::class.java ->
        TasksI9VerificationWebContentScreenDestination.argsFrom(argsContainer) as T

    else -> error("Class $argsClass is not a navigation arguments class!")
}

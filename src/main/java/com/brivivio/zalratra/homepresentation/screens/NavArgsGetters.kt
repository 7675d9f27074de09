/*
 * Builds a typed navigation-arguments object for one of five screen destinations, reading from
 * either a SavedStateHandle or a NavBackStackEntry. Each reified extension captures T's class and
 * passes it to the matching non-inline dispatcher. The dispatcher compares that class with each
 * destination's NavArgs class and calls that destination's argsFrom. Any other class ends in an
 * IllegalStateException thrown by error.
 */
package com.brivivio.zalratra.homepresentation.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.homepresentation.screens.destinations.AddEditBankAccountScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.ImpressionDetailScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SurveyDetailScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SurveyLinkScreenDestination
import com.brivivio.zalratra.homepresentation.screens.destinations.SurveyParticipantScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec

/**
 * Accesses navArgs from a [SavedStateHandle] as a type safe args holder.
 *
 */
inline fun <reified T> SavedStateHandle.navArgs(): T {
    // Reified T lets the caller write navArgs<X>() while the class object reaches the non-inline
    // dispatcher.
    return navArgs(T::class.java, this)
}

/**
 * Same as the SavedStateHandle version but reads from a back stack entry, so
 * navArgs<SurveyLinkScreenDestination.NavArgs>() resolves through the SurveyLink branch.
 */
inline fun <reified T> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

/**
 * Matching uses exact Class equality, so a subclass or supertype of a NavArgs type falls through
 * to error; each new destination with arguments needs a branch here and in the NavBackStackEntry
 * overload.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {

    // The cast to T cannot be checked because T is erased; it is correct only because each branch
    // pairs a NavArgs class with its own destination.
    @Suppress("UNCHECKED_CAST")
    return when (argsClass) {
        ImpressionDetailScreenDestination.NavArgs::class.java -> ImpressionDetailScreenDestination.argsFrom(
            argsContainer
        ) as T

        AddEditBankAccountScreenDestination.NavArgs::class.java -> AddEditBankAccountScreenDestination.argsFrom(
            argsContainer
        ) as T

        SurveyDetailScreenDestination.NavArgs::class.java -> SurveyDetailScreenDestination.argsFrom(
            argsContainer
        ) as T

        SurveyLinkScreenDestination.NavArgs::class.java -> SurveyLinkScreenDestination.argsFrom(
            argsContainer
        ) as T

        SurveyParticipantScreenDestination.NavArgs::class.java -> SurveyParticipantScreenDestination.argsFrom(
            argsContainer
        ) as T

        else -> error("Class $argsClass is not a navigation arguments class!")
    }
}

/**
 * Must list the same destinations as the SavedStateHandle dispatcher, or one container type will
 * fail where the other succeeds.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {

    @Suppress("UNCHECKED_CAST")
    return when (argsClass) {
        // Calls argsFrom through the DestinationSpec<*> type so that it takes the back stack
        // entry, then casts the result to T.
        ImpressionDetailScreenDestination.NavArgs::class.java -> (ImpressionDetailScreenDestination as DestinationSpec<*>).argsFrom(
            argsContainer
        ) as T

        AddEditBankAccountScreenDestination.NavArgs::class.java -> (AddEditBankAccountScreenDestination as DestinationSpec<*>).argsFrom(
            argsContainer
        ) as T

        SurveyDetailScreenDestination.NavArgs::class.java -> (SurveyDetailScreenDestination as DestinationSpec<*>).argsFrom(
            argsContainer
        ) as T

        SurveyLinkScreenDestination.NavArgs::class.java -> (SurveyLinkScreenDestination as DestinationSpec<*>).argsFrom(
            argsContainer
        ) as T

        SurveyParticipantScreenDestination.NavArgs::class.java -> (SurveyParticipantScreenDestination as DestinationSpec<*>).argsFrom(
            argsContainer
        ) as T

        else -> error("Class $argsClass is not a navigation arguments class!")
    }
}

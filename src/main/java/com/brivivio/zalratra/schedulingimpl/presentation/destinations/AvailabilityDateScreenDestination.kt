/*
 * Defines the navigation destination for the availability date screen. It builds a route by
 * serializing a LocalDateNavArgs into one path segment, declares that segment as a typed argument,
 * and reads it back from a Bundle or SavedStateHandle when the screen opens. Content unpacks the
 * arguments and passes them to the screen, together with a navigator for returning a
 * LocalDateResult and the ScreenNavigator. The name "navArgs" must match in the route template,
 * the argument list and both argsFrom lookups.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.brivivio.zalratra.corepresentation.utils.LocalDateResult
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityTransitions
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.date.AvailabilityDateScreen
import com.brivivio.zalratra.schedulingimpl.presentation.navtype.localDateNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object AvailabilityDateScreenDestination : SchedulingTypedDestination<AvailabilityDateScreenDestination.NavArgs> {
    override val baseRoute: String = "availability_date_screen"
    override val style: DestinationStyle = SetAvailabilityTransitions
    /**
     * The "{navArgs}" placeholder is what the navigation library matches against the declared
     * argument; a Direction from invoke fills it with the serialized value.
     */
    override val route: String = "$baseRoute/{navArgs}"
    /**
     * This serialization must be readable by the same nav type in argsFrom, or the screen would
     * get different arguments than were sent.
     */
    operator fun invoke(navArgs: LocalDateNavArgs): Direction =
        Direction("$baseRoute/${localDateNavArgsNavType.serializeValue(navArgs)}")
    /**
     * The typed entry point delegates to the LocalDateNavArgs overload, so both overloads produce
     * the same route string.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)
    data class NavArgs(val navArgs: LocalDateNavArgs)
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("navArgs") { type = localDateNavArgsNavType })
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (navArgs) = navArgs
        // The result navigator hands the chosen date back to the previous destination as a
        // LocalDateResult, and ScreenNavigator must be present in the dependency container.
        AvailabilityDateScreen(
            navArgs,
            resultBackNavigator<LocalDateResult>(),
            dependenciesContainer.require<ScreenNavigator>()
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A null here is turned into an exception, because the route template always has this
        // argument.
        val navArgs = localDateNavArgsNavType.safeGet(bundle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(navArgs)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        // This applies the same mandatory rule when the arguments are read from a SavedStateHandle
        // under the same key.
        val navArgs = localDateNavArgsNavType.get(savedStateHandle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(navArgs)
    }
}

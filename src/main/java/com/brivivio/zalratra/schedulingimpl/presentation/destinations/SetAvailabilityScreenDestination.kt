/*
 * Builds routes to the set-availability screen by serializing a whole SetAvailabilityNavArgs into
 * one path segment, and reads it back from a Bundle or a SavedStateHandle. It also renders the
 * screen with its dependencies, a Boolean back-result navigator and four result recipients. The
 * key "navArgs" appears in the route template, the argument list and both getters, so all four
 * must change together.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.utils.LocalDateResult
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityScreen
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityTransitions
import com.brivivio.zalratra.schedulingimpl.presentation.navtype.setAvailabilityNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

public object SetAvailabilityScreenDestination : SchedulingTypedDestination<SetAvailabilityScreenDestination.NavArgs> {

    /**
     * Unwraps the NavArgs wrapper and delegates to the operator overload, so both entry points
     * build identical routes.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    public operator fun invoke(
        navArgs: SetAvailabilityNavArgs,
    ): Direction {
        // Yields "set_availability_screen/" followed by the serialized arguments, which fill the
        // single {navArgs} placeholder in route.
        return Direction(
            route = "$baseRoute/${setAvailabilityNavArgsNavType.serializeValue(navArgs)}"
        )
    }

    override val baseRoute: String = "set_availability_screen"

    override val route: String = "$baseRoute/{navArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = setAvailabilityNavArgsNavType
            }
        )

    override val style: DestinationStyle = SetAvailabilityTransitions

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructures the wrapper to its only field, the SetAvailabilityNavArgs.
        val (args) = navArgs
        // Passes results back as Boolean and receives results from the date, time, note and repeat
        // destinations; the argument order must match SetAvailabilityScreen's parameters.
        SetAvailabilityScreen(
            dependencyContainer.require(),
            args,
            resultBackNavigator<Boolean>(),
            resultRecipient<AvailabilityDateScreenDestination, LocalDateResult>(),
            resultRecipient<AvailabilityTimeScreenDestination, TimeRange>(),
            resultRecipient<AvailabilityNoteScreenDestination, String>(),
            resultRecipient<AvailabilityRepeatScreenDestination, RepeatUiState>(),
        )
    }

    /**
     * Throws RuntimeException when no "navArgs" value can be read, since the screen cannot be
     * built without it.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            setAvailabilityNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Same rule as the Bundle overload, but reads from the SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            setAvailabilityNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Wraps SetAvailabilityNavArgs so the destination's typed argument has a single named field
     * that Content destructures.
     */
    public data class NavArgs(
        val navArgs: SetAvailabilityNavArgs,
    )
}

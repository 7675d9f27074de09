/*
 * Declares the navigation destination for the availability time screen, which carries one
 * serialized argument inside its route. Callers build a Direction with invoke, which serializes
 * AvailabilityTimeNavArgs into the path segment. On arrival, argsFrom reads that value back from a
 * Bundle or SavedStateHandle. Content then passes it to the screen, together with a navigator that
 * returns a TimeRange to the previous screen and a ScreenNavigator taken from the dependency
 * container.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityTransitions
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeScreen
import com.brivivio.zalratra.schedulingimpl.presentation.navtype.availabilityTimeNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object AvailabilityTimeScreenDestination : SchedulingTypedDestination<AvailabilityTimeScreenDestination.NavArgs> {

    override val baseRoute = "availability_time_screen"
    /**
     * The "{navArgs}" placeholder must match the name declared in arguments and read in argsFrom,
     * or the value cannot be found on arrival.
     */
    override val route = "$baseRoute/{navArgs}"

    /**
     * Unwraps the NavArgs holder and delegates to the overload below, so both entry points
     * serialize the argument the same way.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    /**
     * Produces a route such as "availability_time_screen/" followed by the serialized form of the
     * arguments, which fills the placeholder in route.
     */
    operator fun invoke(navArgs: AvailabilityTimeNavArgs): Direction =
        Direction("$baseRoute/${availabilityTimeNavArgsNavType.serializeValue(navArgs)}")

    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("navArgs") {
            type = availabilityTimeNavArgsNavType
        }
    )

    override val style: DestinationStyle = SetAvailabilityTransitions

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Destructures the NavArgs holder to its single AvailabilityTimeNavArgs field.
        val (args) = navArgs
        AvailabilityTimeScreen(
            navArgs = args,
            resultNavigator = resultBackNavigator<TimeRange>(),
            navigator = dependenciesContainer.require<ScreenNavigator>(),
        )
    }

    data class NavArgs(val navArgs: AvailabilityTimeNavArgs)

    /**
     * A missing value throws instead of passing null to the screen, since the screen needs the
     * argument.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            navArgs = availabilityTimeNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )

    /**
     * Same rule as the Bundle variant, read through the nav type's SavedStateHandle accessor.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = availabilityTimeNavArgsNavType[
                    savedStateHandle, "navArgs"
            ] ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }
}

/*
 * Declares the bottom-sheet destination for the working-with screen, which carries one serialized
 * argument in its route. Calling invoke encodes a WorkingWithScreenNavArgs into the route path.
 * The argsFrom overloads decode it from a Bundle or a SavedStateHandle through the same nav type.
 * Content unwraps those arguments and hands them, with a navigator from the dependency container,
 * to WorkingWithScreen.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.schedulingimpl.presentation.navtype.workingWithScreenNavArgsNavType
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithScreen
import com.brivivio.zalratra.schedulingimpl.presentation.workingwith.WorkingWithScreenNavArgs
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object WorkingWithScreenDestination : SchedulingTypedDestination<WorkingWithScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    /**
     * The encoded value fills the {navArgs} placeholder in route, giving a direction of the form
     * baseRoute, a slash, then the serialized arguments.
     */
    operator fun invoke(navArgs: WorkingWithScreenNavArgs): Direction =
        Direction("$baseRoute/${workingWithScreenNavArgsNavType.serializeValue(navArgs)}")

    override val baseRoute = "working_with_screen"

    override val route = "$baseRoute/{navArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                // This has to be the same nav type that invoke serializes with and argsFrom reads
                // with, or the path segment would not decode back into the arguments.
                type = workingWithScreenNavArgsNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // The wrapped screen arguments are unpacked from the destination's NavArgs
        val (navArgs) = navArgs
        WorkingWithScreen(
            navArgs = navArgs,
            navigator = dependencyContainer.require()
        )
    }

    /**
     * Throws a RuntimeException instead of using a default when navArgs cannot be read, because
     * NavArgs only accepts a non-null value.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = workingWithScreenNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Applies the same mandatory check as the Bundle overload, reading the value from the
     * SavedStateHandle instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = workingWithScreenNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val navArgs: WorkingWithScreenNavArgs,
    )
}

/*
 * Wires the add-shift screen into navigation. It turns AddShiftScreenNavArgs into a route,
 * declares the single navArgs argument, reads it back from a Bundle or SavedStateHandle, and
 * renders AddShiftScreen with it. Writing and reading both go through addShiftScreenNavArgsNavType
 * under the key navArgs, which must match the placeholder in route.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.addshift.AddShiftScreen
import com.brivivio.zalratra.schedulingimpl.presentation.addshift.AddShiftScreenNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.navtype.addShiftScreenNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object AddShiftScreenDestination : SchedulingTypedDestination<AddShiftScreenDestination.NavArgs> {

    override val baseRoute = "add_shift_screen"

    override val route = "add_shift_screen/{navArgs}"

    /**
     * Unwraps the NavArgs holder and delegates to the overload below.
     */
    override operator fun invoke(navArgs: NavArgs) = invoke(navArgs.navArgs)

    operator fun invoke(navArgs: AddShiftScreenNavArgs): Direction {
        // The whole argument object is serialized into one path segment, giving add_shift_screen/
        // followed by that value, which fills the {navArgs} placeholder.
        val routeWithArgValues = addShiftScreenNavArgsNavType.serializeValue(navArgs)
        return Direction(listOf(baseRoute, routeWithArgValues).joinToString("/"))
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("navArgs") { type = addShiftScreenNavArgsNavType })

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructuring takes the holder's only field. The navigator comes from the dependency
        // container.
        val (navArgs) = navArgs
        AddShiftScreen(
            navigator = dependencyContainer.require<ScreenNavigator>(),

            navArgs = navArgs,

        )
    }

    /**
     * Both argsFrom overloads throw RuntimeException when the argument is missing, because the
     * screen cannot open without it.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {

        return NavArgs(
            navArgs = addShiftScreenNavArgsNavType.safeGet(bundle, "navArgs") ?: run {
                throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
            },

        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {

        return NavArgs(
            navArgs = addShiftScreenNavArgsNavType.get(savedStateHandle, "navArgs") ?: run {
                throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
            },

        )
    }

    data class NavArgs(

        val navArgs: AddShiftScreenNavArgs,

    )
}

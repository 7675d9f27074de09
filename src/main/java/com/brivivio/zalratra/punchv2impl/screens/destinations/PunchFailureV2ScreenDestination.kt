/*
 * Declares the navigation destination for the punch failure screen, shown as a bottom sheet, with
 * one required 'navArgs' argument carried in the route path and encoded by
 * punchFailureV2NavArgsNavType. invoke serializes the arguments into a route Direction, and
 * argsFrom decodes them back from a Bundle or SavedStateHandle. Content passes them to
 * PunchFailureV2Screen together with a ScreenNavigator taken from the destination's dependency
 * container.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2.presentation.screens.PunchFailureV2NavArgs
import com.brivivio.zalratra.punchv2impl.screens.navtype.punchFailureV2NavArgsNavType
import com.brivivio.zalratra.punchv2impl.screens.result.failure.PunchFailureV2Screen
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object PunchFailureV2ScreenDestination : AsyncPunchTypedDestination<PunchFailureV2ScreenDestination.NavArgs> {
    data class NavArgs(
        val navArgs: PunchFailureV2NavArgs
    )

    override val baseRoute: String = "punch_failure_v2_screen"
    /**
     * The {navArgs} segment is filled by invoke and read back under the same key by arguments and
     * argsFrom, so the three must stay in step.
     */
    override val route: String = "$baseRoute/{navArgs}"
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("navArgs") { type = punchFailureV2NavArgsNavType } 
    )

    override operator fun invoke(navArgs: NavArgs): Direction =
        invoke(
            navArgs = navArgs.navArgs
        )

    /**
     * Builds the concrete route that the navigator matches against the route pattern, with the
     * encoded arguments in place of {navArgs}.
     */
    operator fun invoke(navArgs: PunchFailureV2NavArgs): Direction =
        Direction(
            route = "$baseRoute/${punchFailureV2NavArgsNavType.serializeValue(navArgs)}",
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer: DestinationDependenciesContainer = buildDependencies()
        // require fails at runtime if no ScreenNavigator was placed in the container, so the
        // dependency setup for this destination must supply one.
        PunchFailureV2Screen(navArgs.navArgs, dependencyContainer.require<ScreenNavigator>())
    }

    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            navArgs = punchFailureV2NavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs =
        NavArgs(
            navArgs = punchFailureV2NavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )

    /**
     * Presents this destination as a bottom sheet instead of a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet
}

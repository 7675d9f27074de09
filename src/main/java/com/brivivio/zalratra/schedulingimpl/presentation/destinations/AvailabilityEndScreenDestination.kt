/*
 * Defines the navigation destination for the screen that edits when a repeating availability ends.
 * It serializes a RepeatUiState.EndUiState into the single "end" route segment, declares that
 * segment with a matching nav type, and restores it from a Bundle or SavedStateHandle. Content
 * passes the restored value to the screen, together with the ScreenNavigator and a result
 * navigator typed to the same EndUiState class. The screen can therefore return an edited value of
 * the type it received. The key "end" is repeated in the route, the argument list and both
 * argsFrom calls, so all four must change together.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityTransitions
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end.AvailabilityEndScreen
import com.brivivio.zalratra.schedulingimpl.presentation.navtype.endUiStateNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object AvailabilityEndScreenDestination : SchedulingTypedDestination<AvailabilityEndScreenDestination.NavArgs> {
    override val baseRoute: String = "availability_end_screen"
    override val style: DestinationStyle = SetAvailabilityTransitions
    override val route: String = "$baseRoute/{end}"
    /**
     * Whatever serializeValue writes must be parseable by endUiStateNavType when the destination
     * is opened.
     */
    operator fun invoke(end: RepeatUiState.EndUiState): Direction =
        Direction("$baseRoute/${endUiStateNavType.serializeValue(end)}")
    /**
     * The typed overload forwards to the EndUiState overload, so both build the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.end)
    data class NavArgs(val end: RepeatUiState.EndUiState)
    override val arguments: List<NamedNavArgument>
        get() = listOf(navArgument("end") { type = endUiStateNavType })
    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (end) = navArgs
        // The result type equals the argument type, so the caller gets back an EndUiState it can
        // store directly.
        AvailabilityEndScreen(
            end,
            resultBackNavigator<RepeatUiState.EndUiState>(),
            dependenciesContainer.require<ScreenNavigator>()
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing argument is an error rather than a default, since the route template requires
        // the "end" segment.
        val end = endUiStateNavType.safeGet(bundle, "end")
            ?: throw RuntimeException("'end' argument is mandatory, but was not present!")
        return NavArgs(end)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        // This is the same check for the SavedStateHandle path, using the same key.
        val end = endUiStateNavType.get(savedStateHandle, "end")
            ?: throw RuntimeException("'end' argument is mandatory, but was not present!")
        return NavArgs(end)
    }
}

/*
 * Describes the people finder screen to the navigation graph: its route, its single optional
 * argument, and how to rebuild that argument from a Bundle or a SavedStateHandle. Both invoke
 * overloads build the route through navigationParametersNavType.serializeValue. Both argsFrom
 * overloads read the argument back through the same nav type under the key "parameters", so that
 * key must match the route placeholder and the navArgument name.
 */
package com.brivivio.zalratra.peoplefinder.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.peoplefinder.navigation.NavigationParameters
import com.brivivio.zalratra.peoplefinder.presentation.PeopleFinderScreen
import com.brivivio.zalratra.peoplefinder.presentation.model.PeopleFinderNavigationResult
import com.brivivio.zalratra.peoplefinder.presentation.navtype.navigationParametersNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * The people finder screen. Its one argument, the whole [NavigationParameters], is optional and
 * travels as a query parameter; the selection goes back as a [PeopleFinderNavigationResult].
 */
object PeopleFinderScreenDestination : DestinationSpec<PeopleFinderScreenDestination.NavArgs> {

    override val baseRoute = "people_finder_screen"

    override val route = "$baseRoute?parameters={parameters}"

    override val style: DestinationStyle = DestinationStyle.Default

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                type = navigationParametersNavType
                // Marked nullable so the null marker is an accepted value and the query parameter
                // may be left out.
                nullable = true
            },
        )

    /**
     * With the default null, the route becomes people_finder_screen?parameters=%02null%03, which
     * parseValue turns back into null.
     */
    operator fun invoke(parameters: NavigationParameters? = null): Direction {
        return Direction(
            "$baseRoute?parameters=${navigationParametersNavType.serializeValue(parameters)}"
        )
    }

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // The navigator must be among the destination's dependencies, where require looks it up by
        // type.
        val navigator = buildDependencies().require<ScreenNavigator>()
        PeopleFinderScreen(
            parameters = navArgs.parameters,
            navigator = navigator,
            resultNavigator = resultBackNavigator<PeopleFinderNavigationResult>(),
        )
    }

    /**
     * The bundle may be null, so safeGet is used. A missing argument gives the same null
     * parameters as the NavArgs default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            parameters = navigationParametersNavType.safeGet(bundle, "parameters"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            parameters = navigationParametersNavType.get(savedStateHandle, "parameters"),
        )
    }

    data class NavArgs(
        val parameters: NavigationParameters? = null,
    )
}

/*
 * Defines the navigation destination for the cost-center assignment screen. It turns a
 * CostCentersAssignNavArgs value into a route string and declares the matching typed argument. It
 * also reads that value back from either a Bundle or a SavedStateHandle. When the destination is
 * shown, Content takes the arguments from the scope and fetches the ScreenNavigator dependency and
 * a back-navigator typed to CostCenterLevelItem, then passes all three to CostCentersAssignScreen.
 * The placeholder in route, the name in arguments and the key read by both argsFrom overloads must
 * stay the same string.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignNavArgs
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignScreen
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.navtype.costCentersAssignNavArgsNavType
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CostCentersAssignScreenDestination :
    PunchTypedDestination<CostCentersAssignScreenDestination.NavArgs> {
    /**
     * Wrapper used as the destination's typed argument, with the screen's own argument class as
     * its single field.
     */
    data class NavArgs(
        val navArgs: CostCentersAssignNavArgs
    ) {
    }

    /**
     * The {navArgs} placeholder is filled by the invoke overload below and must match the name
     * declared in arguments, or the value cannot be resolved from the route.
     */
    override val route = "cost_centers_assign_screen/{navArgs}"
    override val baseRoute = "cost_centers_assign_screen"
    /**
     * Unwraps NavArgs and delegates, so both invoke forms build the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    /**
     * The route is the base route, a slash, then whatever
     * costCentersAssignNavArgsNavType.serializeValue returns for the given arguments.
     */
    operator fun invoke(navArgs: CostCentersAssignNavArgs): Direction = Direction(
        route = "cost_centers_assign_screen/${
            costCentersAssignNavArgsNavType.serializeValue(
                navArgs
            )
        }"
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                // The same NavType serializes in invoke and parses in argsFrom, so encoding and
                // decoding stay in step.
                type = costCentersAssignNavArgsNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer: DestinationDependenciesContainer = buildDependencies()

        val destinationsNavArgs: CostCentersAssignNavArgs = navArgs.navArgs
        // require<ScreenNavigator> fetches the navigator registered in the container built above.
        val brivivioNavigator: ScreenNavigator =
            dependenciesContainer.require<ScreenNavigator>()
        // Lets the screen go back while handing a CostCenterLevelItem to the previous destination.
        val costCenterItemResultBackNavigator: ResultBackNavigator<CostCenterLevelItem> =
            resultBackNavigator<CostCenterLevelItem>()
        CostCentersAssignScreen(
            navArgs = destinationsNavArgs,
            navigator = brivivioNavigator,
            resultNavigator = costCenterItemResultBackNavigator,
        )
    }

    /**
     * A missing or unparsable value ends in a RuntimeException; there is no fallback value.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val bundleNavArg_navArgs: CostCentersAssignNavArgs? =
            costCentersAssignNavArgsNavType.safeGet(bundle, "navArgs")
        if(bundleNavArg_navArgs == null) {
            throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        }

        return NavArgs(
            navArgs = bundleNavArg_navArgs
        )
    }

    /**
     * Same contract as the Bundle overload, reading through a SavedStateHandle instead.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val savedStateNavArg_navArgs: CostCentersAssignNavArgs? =
            costCentersAssignNavArgsNavType.get(savedStateHandle, "navArgs")
        if(savedStateNavArg_navArgs == null) {
            throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        }

        return NavArgs(
            navArgs = savedStateNavArg_navArgs
        )
    }
}

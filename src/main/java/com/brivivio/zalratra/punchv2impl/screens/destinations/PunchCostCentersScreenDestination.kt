/*
 * Declares the navigation destination for the punch cost-centers screen, which takes a single
 * required 'navArgs' argument carried in the route path and encoded by
 * punchCostCentersNavArgsNavType. Callers build a Direction with invoke, which serializes the
 * arguments into the route. On arrival, argsFrom rebuilds them from a Bundle or SavedStateHandle.
 * Content then hands them to PunchCostCentersScreen together with a navigator, a recipient for
 * results from PunchCostCenterAssignmentsScreenDestination, and a back navigator that returns a
 * CostCenterSelection to the caller.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.punchv2impl.screens.costcenterv2.PunchCostCentersNavArgs
import com.brivivio.zalratra.punchv2impl.screens.costcenterv2.PunchCostCentersScreen
import com.brivivio.zalratra.punchv2impl.screens.navtype.punchCostCentersNavArgsNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object PunchCostCentersScreenDestination : AsyncPunchTypedDestination<PunchCostCentersScreenDestination.NavArgs> {
    data class NavArgs(
        val navArgs: PunchCostCentersNavArgs
    )

    override val baseRoute: String = "punch_cost_centers_screen"
    /**
     * The {navArgs} placeholder must match the argument name declared in arguments and the key
     * read in argsFrom, or the value is not found and argsFrom throws.
     */
    override val route: String = "$baseRoute/{navArgs}"
    override val arguments: List<NamedNavArgument> = listOf(
        navArgument("navArgs") { type = punchCostCentersNavArgsNavType } 
    )

    /**
     * Unwraps the NavArgs wrapper so that both invoke overloads produce the same route.
     */
    override operator fun invoke(navArgs: NavArgs): Direction =
        invoke(
            navArgs = navArgs.navArgs
        )

    operator fun invoke(navArgs: PunchCostCentersNavArgs): Direction =
        Direction(
            route = "$baseRoute/${punchCostCentersNavArgsNavType.serializeValue(navArgs)}",
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val navArgs = this.navArgs
        val navigator = destinationsNavigator
                // Receives CostCenterAssignmentResult values sent back when
                // PunchCostCenterAssignmentsScreenDestination returns to this screen.
                val costCenterAssignmentRecipient = resultRecipient<PunchCostCenterAssignmentsScreenDestination, CostCenterAssignmentResult>()
                val costCenterSelectionResultNavigator = resultBackNavigator<CostCenterSelection>()
        PunchCostCentersScreen(navArgs.navArgs, navigator, costCenterAssignmentRecipient, costCenterSelectionResultNavigator)
    }

    /**
     * When the argument is absent, the nav type returns null, which becomes a RuntimeException
     * because the screen cannot be built without its arguments.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs =
        NavArgs(
            navArgs = punchCostCentersNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs =
        NavArgs(
            navArgs = punchCostCentersNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
}

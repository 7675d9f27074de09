/*
 * Defines the navigation destination for the punch flow screen, which carries one optional string
 * argument, costCentersCode, as a query parameter. Callers build a Direction through invoke, which
 * serializes the value into the route. The navigation library reads it back into NavArgs through
 * argsFrom, from either a Bundle or a SavedStateHandle. Content renders PunchFlowV2Screen with a
 * navigator from the dependency container, a recipient for the CostCenterSelection sent back by
 * PunchCostCentersScreenDestination, and a back navigator that returns a PunchFlowV2Result.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.punchv2.domain.flow.PunchFlowV2Result
import com.brivivio.zalratra.punchv2impl.screens.flow.PunchFlowV2Screen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object PunchFlowV2ScreenDestination : AsyncPunchTypedDestination<PunchFlowV2ScreenDestination.NavArgs> {

    data class NavArgs(
        val costCentersCode: String?,
    )

    override val baseRoute = "punch_flow_v2_screen"

    /**
     * The placeholder name must match the name declared in arguments and read in argsFrom, or the
     * value will not be bound to NavArgs.
     */
    override val route = "$baseRoute?costCentersCode={costCentersCode}"

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.costCentersCode)

    operator fun invoke(costCentersCode: String?): Direction = Direction(
        baseRoute + "?costCentersCode=" +
            DestinationsStringNavType.serializeValue("costCentersCode", costCentersCode)
    )

    /**
     * The argument is nullable, so the screen can be opened without a cost centers code, and
     * NavArgs then holds null.
     */
    override val arguments: List<NamedNavArgument> get() = listOf(
        navArgument("costCentersCode") { type = DestinationsStringNavType; nullable = true },
    )

    override fun argsFrom(bundle: Bundle?) = NavArgs(
        costCentersCode = DestinationsStringNavType.safeGet(bundle, "costCentersCode"),
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle) = NavArgs(
        costCentersCode = DestinationsStringNavType.get(savedStateHandle, "costCentersCode"),
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val args = navArgs
        PunchFlowV2Screen(
            navigator = dependenciesContainer.require<ScreenNavigator>(),
            costCenterResultRecipient = resultRecipient<PunchCostCentersScreenDestination, CostCenterSelection>(),
            punchFlowV2ResultBackNavigator = resultBackNavigator<PunchFlowV2Result>(),
            note = args.costCentersCode,
        )
    }
}

/*
 * Builds the navigation destination for the cost center assign picker. Its route carries one
 * CostCenterLevelItem, encoded by costCenterLevelItemNavType, and the matching argument is
 * declared in arguments. The value is read back from a Bundle or a SavedStateHandle into NavArgs.
 * Content unpacks NavArgs and passes the item to CostCentersAssignPickerScreen, together with a
 * dependency resolved from the built container and a result back navigator. The route placeholder,
 * the argument name in arguments and the keys in both argsFrom methods must stay the same string,
 * or the value will not be found.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCentersAssignPickerScreen
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.navtype.costCenterLevelItemNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CostCentersAssignPickerScreenDestination :
    PunchTypedDestination<CostCentersAssignPickerScreenDestination.NavArgs> {

    /**
     * Delegates to the single-parameter invoke, so both entry points produce the same route
     * string.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.costCenterLevel)

    operator fun invoke(
        costCenterLevel: CostCenterLevelItem,
    ): Direction {
        // The encoded item fills the placeholder of route, so the encoding used here must be the
        // same nav type that arguments declares for parsing it back.
        return Direction(
            "$baseRoute/${costCenterLevelItemNavType.serializeValue(costCenterLevel)}"
        )
    }

    override val baseRoute = "cost_centers_assign_picker_screen"

    override val route = "$baseRoute/{costCenterLevel}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("costCenterLevel") {
                type = costCenterLevelItemNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        val (costCenterLevel) = navArgs
        CostCentersAssignPickerScreen(
            dependenciesContainer.require(),
            costCenterLevel,
            resultBackNavigator(),
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A missing or null argument throws at once, so the screen never opens without a level.
        return NavArgs(
            costCenterLevel = costCenterLevelItemNavType.safeGet(bundle, "costCenterLevel")
                ?: throw RuntimeException("'costCenterLevel' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            costCenterLevel = costCenterLevelItemNavType.get(savedStateHandle, "costCenterLevel")
                ?: throw RuntimeException("'costCenterLevel' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val costCenterLevel: CostCenterLevelItem,
    )
}

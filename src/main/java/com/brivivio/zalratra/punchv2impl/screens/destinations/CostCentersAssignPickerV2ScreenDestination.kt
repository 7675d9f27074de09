/*
 * Defines the navigation destination for the cost center assign picker, which carries one
 * CostCenterLevelItem in its route. Callers build a Direction by serializing the level into the
 * path. The navigation layer reads it back through argsFrom, and Content passes it to the screen
 * along with a navigator that returns the picked level.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCentersAssignPickerV2Screen
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.navtype.costCenterLevelItemNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object CostCentersAssignPickerV2ScreenDestination :
    AsyncPunchTypedDestination<CostCentersAssignPickerV2ScreenDestination.NavArgs> {

    override val baseRoute: String = "cost_centers_assign_picker_v2_screen"

    /**
     * The placeholder name must match the navArgument name and the keys read in both argsFrom
     * methods.
     */
    override val route: String = "$baseRoute/{costCenterLevel}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("costCenterLevel") {
                type = costCenterLevelItemNavType
            },
        )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.costCenterLevel)

    operator fun invoke(costCenterLevel: CostCenterLevelItem): Direction {
        // For example, a level serialized as X gives the route
        // cost_centers_assign_picker_v2_screen/X, which fills the costCenterLevel placeholder.
        return Direction("$baseRoute/${costCenterLevelItemNavType.serializeValue(costCenterLevel)}")
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        // The result navigator lets this screen send a chosen CostCenterLevelItem back to the
        // destination that opened it.
        CostCentersAssignPickerV2Screen(
            navigator = dependencies.require<ScreenNavigator>(),
            costCenterLevel = navArgs.costCenterLevel,
            resultNavigator = resultBackNavigator<CostCenterLevelItem>(),
        )
    }

    data class NavArgs(
        val costCenterLevel: CostCenterLevelItem,
    )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        /**
         * A null result throws here, so a built NavArgs always holds a level.
         */
        return NavArgs(
            costCenterLevel = costCenterLevelItemNavType.safeGet(bundle, "costCenterLevel")
                ?: throw RuntimeException("'costCenterLevel' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            costCenterLevel = costCenterLevelItemNavType.get(savedStateHandle, "costCenterLevel")
                ?: throw RuntimeException("'costCenterLevel' argument is mandatory, but was not present!")
        )
    }
}

/*
 * Registers the level-assignment picker, whose single CostCenterLevelItem argument
 * costCenterLevelItemNavType serializes into the route and the same nav type reads back in
 * argsFrom. Content passes that item, with the injected ScreenNavigator and Injector, to
 * CostCentersAssignPickerScreen. It also passes a back navigator that returns a result to the
 * previous destination. CostCenterPickerScreenDestination listens for that result as a
 * CostCenterLevelItem, so the type sent back must stay in step with it.
 */
package com.brivivio.zalratra.punch.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.costcenter.CostCentersAssignPickerScreen
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.navtype.costCenterLevelItemNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Picks a value for one cost-center level and hands the updated level back.
 */
object CostCentersAssignPickerScreenDestination : PunchTypedDestination<CostCentersAssignPickerScreenDestination.NavArgs> {

    override val baseRoute: String = "cost_centers_assign_picker_screen"

    /**
     * The route placeholder, the navArgument name and the argsFrom key are all costCenterLevel;
     * renaming one without the others makes argsFrom throw.
     */
    override val route: String = "$baseRoute/{costCenterLevel}"

    data class NavArgs(
        val costCenterLevel: CostCenterLevelItem,
    )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.costCenterLevel)

    /**
     * The whole item is encoded into a single path segment of the route by
     * costCenterLevelItemNavType, the same nav type declared in arguments.
     */
    operator fun invoke(
        costCenterLevel: CostCenterLevelItem,
    ): Direction = Direction(
        route = "$baseRoute/${costCenterLevelItemNavType.serializeValue(costCenterLevel)}",
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("costCenterLevel") {
                type = costCenterLevelItemNavType
            },
        )

    /**
     * A null bundle and a missing key both make safeGet return null, which ends in the
     * RuntimeException.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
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

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val (costCenterLevel) = navArgs
        // resultBackNavigator takes its result type from the screen's resultNavigator parameter,
        // so changing that parameter type changes what CostCenterPickerScreenDestination would
        // have to expect.
        CostCentersAssignPickerScreen(
            navigator = dependencies.require<ScreenNavigator>(),
            injector = dependencies.require<Injector>(),
            costCenterLevel = costCenterLevel,
            resultNavigator = resultBackNavigator(),
        )
    }
}

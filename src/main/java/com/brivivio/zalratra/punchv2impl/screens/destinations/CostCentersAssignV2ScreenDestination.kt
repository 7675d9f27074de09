/*
 * Defines the navigation destination for the cost centers assign screen, whose route carries one
 * serialized "navArgs" segment. invoke encodes CostCentersAssignNavArgs with
 * costCentersAssignNavArgsNavType, and the argsFrom overloads decode it, throwing when it is
 * absent. Content hands the args and a ScreenNavigator to the screen along with a result navigator
 * for CostCenterLevelItem, the type the picker destination's result recipient expects from this
 * destination.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCentersAssignNavArgs
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCentersAssignV2Screen
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.navtype.costCentersAssignNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object CostCentersAssignV2ScreenDestination : AsyncPunchTypedDestination<CostCentersAssignV2ScreenDestination.NavArgs> {

    /**
     * Unwraps NavArgs so both invoke paths build the same Direction.
     */
    override fun invoke(navArgs: NavArgs) = invoke(navArgs.navArgs)

    operator fun invoke(
        navArgs: CostCentersAssignNavArgs,
    ): Direction = Direction("$baseRoute/${costCentersAssignNavArgsNavType.serializeValue(navArgs)}")

    override val baseRoute = "cost_centers_assign_v2_screen"

    /**
     * "{navArgs}" must match the argument name declared below and the keys used in argsFrom.
     */
    override val route = "$baseRoute/{navArgs}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = costCentersAssignNavArgsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // The explicit this is needed because the new local val shadows the scope's navArgs
        // property.
        val (navArgs) = this.navArgs
        CostCentersAssignV2Screen(
            navArgs,
            dependenciesContainer.require<ScreenNavigator>(),
            resultBackNavigator<CostCenterLevelItem>(),
        )
    }

    /**
     * Both a null bundle and a missing value lead to the RuntimeException, since the screen cannot
     * run without its args.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val navArgs = costCentersAssignNavArgsNavType.safeGet(bundle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(navArgs)
    }

    /**
     * Applies the same rule when the args are restored from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val navArgs = costCentersAssignNavArgsNavType.get(savedStateHandle, "navArgs")
            ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        return NavArgs(navArgs)
    }

    data class NavArgs(
        val navArgs: CostCentersAssignNavArgs,
    )
}

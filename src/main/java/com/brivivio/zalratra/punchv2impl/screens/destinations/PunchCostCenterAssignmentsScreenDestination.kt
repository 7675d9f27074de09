/*
 * Defines the destination for assigning cost centers to a punch. Its single argument object is
 * packed into one path segment by a custom nav type. invoke turns that object into a route, and
 * argsFrom decodes it from a Bundle or SavedStateHandle. Content then hands it to the screen along
 * with the destinations navigator for onward navigation. It also passes a result navigator that
 * returns a CostCenterAssignmentResult to the caller.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.punchv2impl.screens.costcenterv2.PunchCostCenterAssignmentsNavArgs
import com.brivivio.zalratra.punchv2impl.screens.costcenterv2.PunchCostCenterAssignmentsScreen
import com.brivivio.zalratra.punchv2impl.screens.navtype.punchCostCenterAssignmentsNavArgsNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.Direction

object PunchCostCenterAssignmentsScreenDestination :
    AsyncPunchTypedDestination<PunchCostCenterAssignmentsScreenDestination.NavArgs> {

    override val baseRoute: String = "punch_cost_center_assignments_screen"

    /**
     * Wraps the screen-level argument class so the typed destination has its own NavArgs type.
     * invoke(NavArgs) unwraps it again.
     */
    data class NavArgs(val navArgs: PunchCostCenterAssignmentsNavArgs)

    /**
     * Every field of the argument object travels in this one placeholder. Each field must
     * therefore survive serializeValue and be restored by the same nav type.
     */
    override val route =
        "$baseRoute/{navArgs}"

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    operator fun invoke(navArgs: PunchCostCenterAssignmentsNavArgs): Direction {
        return Direction(
            route = "$baseRoute/${punchCostCenterAssignmentsNavArgsNavType.serializeValue(navArgs)}",
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (args) = navArgs
        // The screen receives the unwrapped argument object, not the NavArgs wrapper.
        PunchCostCenterAssignmentsScreen(
            navArgs = args,
            flowNavigator = destinationsNavigator,
            resultNavigator = resultBackNavigator<CostCenterAssignmentResult>(),
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                // This nav type both writes the segment in invoke and parses it in argsFrom, so
                // the two stay consistent.
                type = punchCostCenterAssignmentsNavArgsNavType
            },
        )

    /**
     * An absent or unreadable argument throws instead of producing a default. The SavedStateHandle
     * overload below follows the same rule.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = punchCostCenterAssignmentsNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            navArgs = punchCostCenterAssignmentsNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!"),
        )
    }
}

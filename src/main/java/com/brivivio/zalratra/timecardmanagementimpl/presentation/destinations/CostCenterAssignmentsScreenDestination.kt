/*
 * Defines the navigation destination for the cost-center assignments screen. The whole
 * `CostCenterAssignmentsNavArgs` object travels as a single route segment, serialized and parsed
 * by `costCenterAssignmentsNavArgsNavType`. The `NavArgs` data class wraps that object so it can
 * be the destination's typed argument. The `invoke` overloads and both `argsFrom` overloads
 * convert between the wrapper and the route. `Content` unwraps the args and renders the screen
 * with a navigator and a back navigator that returns a `CostCenterAssignmentResult`.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.costcenters.CostCenterAssignmentsNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.costcenters.CostCenterAssignmentsScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.costCenterAssignmentsNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CostCenterAssignmentsScreenDestination :
    TimecardmanagementTypedDestination<CostCenterAssignmentsScreenDestination.NavArgs> {
    override val baseRoute = "cost_center_assignments_screen"
    /**
     * A single placeholder holds the entire serialized args object, so adding fields to
     * `CostCenterAssignmentsNavArgs` needs no route change, as long as the nav type can encode
     * them.
     */
    override val route = "$baseRoute/{navArgs}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("navArgs") {
                type = costCenterAssignmentsNavArgsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // Destructuring uses the data class's `component1`, so the local `navArgs` is the inner
        // `CostCenterAssignmentsNavArgs` and shadows the scope's wrapper from here on.
        val (navArgs) = navArgs
        CostCenterAssignmentsScreen(
            navArgs = navArgs,
            navigator = dependencyContainer.require<ScreenNavigator>(),
            resultNavigator = resultBackNavigator<CostCenterAssignmentResult>()
        )
    }

    /**
     * This builds the route "cost_center_assignments_screen/" followed by the one serialized
     * segment produced by the custom nav type.
     */
    @Suppress("FunctionName")
    operator fun invoke(
        navArgs: CostCenterAssignmentsNavArgs
    ): Direction = Direction(
        route = baseRoute + "/" +
                costCenterAssignmentsNavArgsNavType.serializeValue(navArgs)
    )

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    /**
     * The wrapper gives the typed destination one argument type, whose only field is keyed
     * "navArgs" to match the route placeholder.
     */
    data class NavArgs(
        val navArgs: CostCenterAssignmentsNavArgs
    )

    /**
     * If the bundle lacks "navArgs" or the nav type yields null, this throws instead of opening
     * the screen without arguments.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            navArgs = costCenterAssignmentsNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    /**
     * This has the same key and the same failure rule as the `Bundle` overload, but reads from a
     * `SavedStateHandle`.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            costCenterAssignmentsNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }
}

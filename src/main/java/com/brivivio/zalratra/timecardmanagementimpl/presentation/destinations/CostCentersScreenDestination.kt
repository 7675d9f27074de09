/*
 * Registers the cost centers screen as a typed navigation destination whose single argument, a
 * CostCentersNavArgs value, travels inside the route as one serialized path segment. Callers build
 * a Direction through invoke, which serializes the argument with costCentersNavArgsNavType. On
 * arrival, argsFrom reads it back from a Bundle or SavedStateHandle and throws if it is absent.
 * Content wires the screen to a ScreenNavigator from the dependency container, a recipient for
 * results from the assignments screen, and a back navigator that returns a CostCenterSelection to
 * the caller.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterAssignmentResult
import com.brivivio.zalratra.costcentersapi.domain.model.CostCenterSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.costcenters.CostCentersNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.costcenters.CostCentersScreen
import com.brivivio.zalratra.timecardmanagementimpl.presentation.navtype.costCentersNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

public object CostCentersScreenDestination :
    TimecardmanagementTypedDestination<CostCentersScreenDestination.NavArgs> {

    override val baseRoute: String = "cost_centers_screen"

    /**
     * The "{navArgs}" placeholder must match the argument name declared in arguments and read in
     * argsFrom, because the serialized value fills exactly this segment.
     */
    override val route: String = "$baseRoute/{navArgs}"

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.navArgs)

    public operator fun invoke(navArgs: CostCentersNavArgs): Direction =
        Direction("$baseRoute/${costCentersNavArgsNavType.serializeValue(navArgs)}")

    override val arguments: List<NamedNavArgument>
    get() = listOf(navArgument("navArgs") {
        type = costCentersNavArgsNavType
    })

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = this.buildDependencies()
        // Destructures the wrapper to its one property, the CostCentersNavArgs passed to the
        // screen.
        val (costCentersNavArgs) = navArgs
        CostCentersScreen(
            navArgs = costCentersNavArgs,
            navigator = dependenciesContainer
                .require<ScreenNavigator>(),
            levelAssignmentRecipient = this.resultRecipient<CostCenterAssignmentsScreenDestination,
                    CostCenterAssignmentResult>(),
            resultNavigator = this
                .resultBackNavigator<CostCenterSelection>()
        )

    }

    /**
     * A missing argument throws rather than yielding a default, since NavArgs has no optional or
     * nullable field to fall back on.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            costCentersNavArgsNavType.safeGet(bundle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            costCentersNavArgsNavType.get(savedStateHandle, "navArgs")
                ?: throw RuntimeException("'navArgs' argument is mandatory, but was not present!")
        )
    }

    public data class NavArgs(
        public val navArgs: CostCentersNavArgs
    )
}

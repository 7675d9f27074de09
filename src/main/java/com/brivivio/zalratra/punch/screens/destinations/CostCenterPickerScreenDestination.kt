/*
 * Registers the cost-center picker as a navigation destination whose single argument, a
 * CostCenterPickerViewModel.Parameters value, travels inside the route. invoke serializes the
 * parameters into the route, and arguments tells the navigation library which nav type reads that
 * segment. The two argsFrom overloads read it back from a Bundle or a SavedStateHandle. Content
 * hands the parameters, the injected ScreenNavigator and Injector, and the result plumbing to
 * CostCenterPickerScreen. Results flow both ways: it receives CostCenterLevelItem values from
 * CostCentersAssignPickerScreenDestination and sends its own result back to its caller.
 */
package com.brivivio.zalratra.punch.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.costcenter.CostCenterPickerScreen
import com.brivivio.zalratra.punch.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.navtype.parametersNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Lists the cost-center levels of a punch; it hands the chosen cost centers back.
 */
object CostCenterPickerScreenDestination : PunchTypedDestination<CostCenterPickerScreenDestination.NavArgs> {

    override val baseRoute: String = "cost_center_picker_screen"

    /**
     * The placeholder name must equal the navArgument name and the key both argsFrom overloads
     * read; if they differ, the lookup finds nothing and argsFrom throws.
     */
    override val route: String = "$baseRoute/{parameters}"

    data class NavArgs(
        val parameters: CostCenterPickerViewModel.Parameters,
    )

    /**
     * Delegates so that both invoke overloads build the same route string.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    /**
     * Builds cost_center_picker_screen, a slash, then parametersNavType's encoding of the value;
     * the same nav type must read back whatever it writes here.
     */
    operator fun invoke(
        parameters: CostCenterPickerViewModel.Parameters,
    ): Direction = Direction(
        route = "$baseRoute/${parametersNavType.serializeValue(parameters)}",
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                type = parametersNavType
            },
        )

    /**
     * safeGet gives null for a null Bundle as well as for a missing key, so both cases end in the
     * RuntimeException.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            parameters = parametersNavType.safeGet(bundle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            parameters = parametersNavType.get(savedStateHandle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!"),
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val (parameters) = navArgs
        // The recipient is keyed by the sending destination and the result type, so
        // CostCenterLevelItem must match the type CostCentersAssignPickerScreenDestination sends
        // back.
        CostCenterPickerScreen(
            navigator = dependencies.require<ScreenNavigator>(),
            injector = dependencies.require<Injector>(),
            parameters = parameters,
            resultRecipient = resultRecipient<CostCentersAssignPickerScreenDestination, CostCenterLevelItem>(),
            resultBackNavigator = resultBackNavigator(),
        )
    }
}

/*
 * Defines the navigation destination for the cost center picker. The whole CostCenterPickerNavArgs
 * value travels as one route segment, encoded by costCenterPickerNavArgsNavType. The same nav type
 * decodes it from a Bundle or SavedStateHandle. When shown, Content builds the dependencies,
 * unpacks the arguments and renders CostCenterPickerScreen. The screen also gets a recipient for
 * CostCenterLevelItem results from CostCentersAssignScreenDestination and a back navigator that
 * returns a CostCenterPickerViewModel.Result.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerNavArgs
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerScreen
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.navtype.costCenterPickerNavArgsNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object CostCenterPickerScreenDestination : PunchTypedDestination<CostCenterPickerScreenDestination.NavArgs> {

    /**
     * Unwraps the typed NavArgs and delegates to the operator below, so both entry points build
     * the same route.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    operator fun invoke(
        parameters: CostCenterPickerNavArgs,
    ): Direction {
        // The result is "cost_center_picker_screen/" followed by the serialized value, which fills
        // the {parameters} placeholder in route.
        return Direction(
            baseRoute + "/" + costCenterPickerNavArgsNavType.serializeValue(parameters)
        )
    }

    override val baseRoute: String = "cost_center_picker_screen"

    /**
     * The placeholder name must match the navArgument name and the key read in both argsFrom
     * overloads, or the argument would not be found.
     */
    override val route: String = "$baseRoute/{parameters}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                type = costCenterPickerNavArgsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        // NavArgs is a data class with one property, so this destructuring yields just the
        // parameters.
        val (parameters) = navArgs
        CostCenterPickerScreen(
            dependencyContainer.require<ScreenNavigator>(),
            parameters,
            resultRecipient<CostCentersAssignScreenDestination, CostCenterLevelItem>(),
            resultBackNavigator<CostCenterPickerViewModel.Result>(),
        )
    }

    /**
     * The argument has no default, so a missing value throws a RuntimeException instead of
     * returning partial NavArgs.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            parameters = costCenterPickerNavArgsNavType.safeGet(bundle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Handles the SavedStateHandle path with the same key and the same failure rule as the Bundle
     * overload.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            parameters = costCenterPickerNavArgsNavType.get(savedStateHandle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Nav arguments of the destination [CostCenterPickerScreenDestination]
     */
    data class NavArgs(
        val parameters: CostCenterPickerNavArgs
    )
}

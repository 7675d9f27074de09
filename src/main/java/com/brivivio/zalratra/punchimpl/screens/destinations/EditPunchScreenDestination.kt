/*
 * Defines the navigation destination for the punch-editing screen. An EditPunchNavArgs value is
 * serialized into the route under the "parameters" key and parsed back from a Bundle or a
 * SavedStateHandle. Content wires two result recipients, one for the cost-center picker and one
 * for the punch-type picker. Picks made on those screens therefore come back to EditPunchScreen.
 * It also supplies a back-navigator that returns an EditPunchViewModel.ResultType to the previous
 * screen. The "parameters" name must be identical in route, arguments and both argsFrom overloads.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punchimpl.screens.navtype.editPunchNavArgsNavType
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchScreen
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchViewModel
import com.ramcosta.composedestinations.navigation.DestinationDependenciesContainer
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object EditPunchScreenDestination :
    PunchTypedDestination<EditPunchScreenDestination.NavArgs> {
    /**
     * Wrapper used as the destination's typed argument, holding EditPunchNavArgs in a single field
     * named parameters.
     */
    data class NavArgs(
        val parameters: EditPunchNavArgs
    ) {
    }

    /**
     * The {parameters} placeholder must match the argument name declared below and the key read in
     * argsFrom.
     */
    override val route = "edit_punch_screen/{parameters}"
    override val baseRoute = "edit_punch_screen"
    /**
     * Unwraps NavArgs and delegates, so both invoke forms produce the same Direction.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    /**
     * For a given value, the route becomes "edit_punch_screen/" followed by whatever
     * editPunchNavArgsNavType.serializeValue returns for it.
     */
    operator fun invoke(parameters: EditPunchNavArgs): Direction = Direction(
        route = "edit_punch_screen/${
            editPunchNavArgsNavType.serializeValue(
                parameters
            )
        }"
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                // One NavType handles serialization in invoke, parsing from a Bundle and restoring
                // from saved state.
                type = editPunchNavArgsNavType
            },
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer: DestinationDependenciesContainer = buildDependencies()

        val destinationsNavArgs: EditPunchNavArgs = navArgs.parameters
        val brivivioNavigator: ScreenNavigator =
            dependenciesContainer.require<ScreenNavigator>()
        // Typed by the picker destination and its Result, so this recipient receives only results
        // sent back from CostCenterPickerScreenDestination.
        val costCenterPickerResultRecipient: ResultRecipient<CostCenterPickerScreenDestination, CostCenterPickerViewModel.Result> =
            resultRecipient<CostCenterPickerScreenDestination, CostCenterPickerViewModel.Result>()
        // The punch-type picks follow the same pattern; each recipient is bound to its own
        // destination, so the two kinds of result cannot be confused.
        val punchTypePickerResultRecipient: ResultRecipient<PunchTypePickerScreenDestination, PunchTypePickerViewModel.Result> =
            resultRecipient<PunchTypePickerScreenDestination, PunchTypePickerViewModel.Result>()
        // Carries the result this screen sends back when it closes, typed as
        // EditPunchViewModel.ResultType.
        val resultBackNavigator: ResultBackNavigator<EditPunchViewModel.ResultType> =
            resultBackNavigator<EditPunchViewModel.ResultType>()
        EditPunchScreen(
            navigator = brivivioNavigator,
            parameters = destinationsNavArgs,
            costCenterResultRecipient = costCenterPickerResultRecipient,
            punchTypeResultRecipient = punchTypePickerResultRecipient,
            resultBackNavigator = resultBackNavigator,
        )
    }

    /**
     * Throws a RuntimeException when the bundle lacks "parameters" or the value parses to null;
     * there is no default.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val bundleNavArg_parameters: EditPunchNavArgs? =
            editPunchNavArgsNavType.safeGet(bundle, "parameters")
        if(bundleNavArg_parameters == null) {
            throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        }

        return NavArgs(
            parameters = bundleNavArg_parameters
        )
    }

    /**
     * Mirrors the Bundle overload over a SavedStateHandle, with the same mandatory check.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val savedStateNavArg_parameters: EditPunchNavArgs? =
            editPunchNavArgsNavType.get(savedStateHandle, "parameters")
        if(savedStateNavArg_parameters == null) {
            throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        }

        return NavArgs(
            parameters = savedStateNavArg_parameters
        )
    }
}

/*
 * Registers the punch editor destination, which carries an EditPunchViewModel.Parameters value
 * that editPunchViewModelParametersNavType serializes into the route. argsFrom decodes the value
 * from a Bundle or a SavedStateHandle and throws when it is absent. Content wires EditPunchScreen
 * to two result recipients, one for the cost-center picker and one for the punch-type picker, so
 * the editor can open those pickers and read what the user chose. It also passes a back navigator
 * through which the editor returns its own result. PunchPagerScreenDestination expects that result
 * as EditPunchViewModel.ResultType.
 */
package com.brivivio.zalratra.punch.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punch.screens.navtype.editPunchViewModelParametersNavType
import com.brivivio.zalratra.punch.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.brivivio.zalratra.punch.screens.punchpager.activity.edit.EditPunchScreen
import com.brivivio.zalratra.punch.screens.punchpager.activity.edit.EditPunchViewModel
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Adds, edits or fills in a punch as a correction request (Parameters.Add, Edit or Fill).
 */
object EditPunchScreenDestination : PunchTypedDestination<EditPunchScreenDestination.NavArgs> {

    override val baseRoute: String = "edit_punch_screen"

    /**
     * The placeholder name must equal the navArgument name and the key read in both argsFrom
     * overloads, or argsFrom throws.
     */
    override val route: String = "$baseRoute/{parameters}"

    data class NavArgs(
        val parameters: EditPunchViewModel.Parameters,
    )

    /**
     * Delegates so that both invoke overloads produce the same route.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    /**
     * Example: navigating with a Parameters value gives edit_punch_screen, a slash, and the nav
     * type's encoding of that value as one path segment.
     */
    operator fun invoke(
        parameters: EditPunchViewModel.Parameters,
    ): Direction = Direction(
        route = "$baseRoute/${editPunchViewModelParametersNavType.serializeValue(parameters)}",
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                type = editPunchViewModelParametersNavType
            },
        )

    /**
     * safeGet returns null for both a null bundle and a missing key, so either case reaches the
     * RuntimeException.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            parameters = editPunchViewModelParametersNavType.safeGet(bundle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            parameters = editPunchViewModelParametersNavType.get(savedStateHandle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!"),
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val (parameters) = navArgs
        // Each recipient is tied to one sender and one type. CostCenterPickerViewModel.Result must
        // match what CostCenterPickerScreenDestination sends back, and
        // PunchTypePickerViewModel.Result must match what PunchTypePickerScreenDestination sends
        // back.
        EditPunchScreen(
            injector = dependencies.require<Injector>(),
            navigator = dependencies.require<ScreenNavigator>(),
            parameters = parameters,
            costCenterResultRecipient = resultRecipient<CostCenterPickerScreenDestination, CostCenterPickerViewModel.Result>(),
            punchTypeResultRecipient = resultRecipient<PunchTypePickerScreenDestination, PunchTypePickerViewModel.Result>(),
            resultBackNavigator = resultBackNavigator(),
        )
    }
}

/*
 * Registers the edit-punch screen as a navigation destination that carries a single
 * EditPunchNavArgs value. The value is serialized into one path segment of the route and read back
 * from either a Bundle or a SavedStateHandle through the same editPunchNavArgsNavType. Content
 * builds the dependency container, unpacks navArgs, and gives the screen a ScreenNavigator, result
 * recipients for the cost center and punch type pickers, and a back navigator that returns an
 * EditPunchViewModel.ResultType. The "{parameters}" placeholder in route, the navArgument name and
 * the keys read in both argsFrom overloads must all be the same string.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punchv2impl.screens.navtype.editPunchNavArgsNavType
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchNavArgs
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchV2Screen
import com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit.EditPunchViewModel
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.resultRecipient
import com.ramcosta.composedestinations.spec.Direction

object EditPunchV2ScreenDestination : AsyncPunchTypedDestination<EditPunchV2ScreenDestination.NavArgs> {

    /**
     * Delegates to the EditPunchNavArgs overload, so building a Direction from NavArgs or from
     * bare parameters gives the same route.
     */
    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    operator fun invoke(parameters: EditPunchNavArgs): Direction {
        // The serialized value fills the {parameters} slot of route, giving
        // "edit_punch_v2_screen/" followed by the encoded args.
        return Direction(
            "$baseRoute/${editPunchNavArgsNavType.serializeValue(parameters)}"
        )
    }

    override val baseRoute: String = "edit_punch_v2_screen"

    override val route: String = "$baseRoute/{parameters}"

    /**
     * The getter builds a new list on every access, and its one argument uses the same nav type as
     * the serializer above.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                type = editPunchNavArgsNavType
            }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Destructuring takes the only component of NavArgs, the EditPunchNavArgs.
        val (parameters) = navArgs
        EditPunchV2Screen(
            dependenciesContainer.require<ScreenNavigator>(),
            parameters,
            resultRecipient<CostCenterPickerV2ScreenDestination, CostCenterPickerViewModel.Result>(),
            resultRecipient<PunchTypePickerV2ScreenDestination, PunchTypePickerViewModel.Result>(),
            resultBackNavigator<EditPunchViewModel.ResultType>()
        )
    }

    /**
     * A null from safeGet ends in a RuntimeException, so a NavArgs is never built without
     * parameters.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            parameters = editPunchNavArgsNavType.safeGet(bundle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        )
    }

    /**
     * The same mandatory rule applies when the arguments come from restored state.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            parameters = editPunchNavArgsNavType.get(savedStateHandle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val parameters: EditPunchNavArgs
    )
}

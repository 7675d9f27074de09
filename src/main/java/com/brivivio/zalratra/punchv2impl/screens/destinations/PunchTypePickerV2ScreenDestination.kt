/*
 * Defines the bottom-sheet navigation destination for the punch type picker. Callers get a
 * Direction by serializing PunchTypePickerNavArgs into the single path segment of the route. On
 * arrival, argsFrom decodes that segment with the same nav type, from either a Bundle or a
 * SavedStateHandle. Content then passes the decoded parameters to PunchTypePickerV2Screen, along
 * with a ScreenNavigator and a navigator for returning a result. The serializer used in invoke and
 * the nav type registered in arguments must stay the same, or the segment will not decode back to
 * the object.
 */
package com.brivivio.zalratra.punchv2impl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchv2impl.screens.navtype.punchTypePickerNavArgsNavType
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerV2Screen
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object PunchTypePickerV2ScreenDestination :
    AsyncPunchTypedDestination<PunchTypePickerV2ScreenDestination.NavArgs> {

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    operator fun invoke(
        parameters: PunchTypePickerNavArgs,
    ): Direction {
        // The serialized value fills the {parameters} placeholder of route, so the result is
        // baseRoute, a slash, then the encoded args.
        return Direction(
            "$baseRoute/${punchTypePickerNavArgsNavType.serializeValue(parameters)}"
        )
    }

    override val baseRoute: String = "punch_type_picker_v2_screen"

    /**
     * The placeholder name must match the navArgument name and the key read in both argsFrom
     * overloads.
     */
    override val route: String = "$baseRoute/{parameters}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                type = punchTypePickerNavArgsNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val (parameters) = navArgs
        PunchTypePickerV2Screen(
            dependencyContainer.require<ScreenNavigator>(),
            parameters,
            resultBackNavigator<PunchTypePickerViewModel.Result>(),
        )
    }

    /**
     * Both overloads throw instead of returning a partial NavArgs, because parameters has no
     * default value.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            parameters = punchTypePickerNavArgsNavType.safeGet(bundle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            parameters = punchTypePickerNavArgsNavType.get(savedStateHandle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val parameters: PunchTypePickerNavArgs,
    )
}

/*
 * Defines the bottom-sheet navigation destination for picking a punch type. It turns a
 * PunchTypePickerNavArgs into a route path and reads it back from a Bundle or SavedStateHandle.
 * Both directions use the same custom nav type under the single "parameters" key. When shown, it
 * builds dependencies and takes a ScreenNavigator from them. It passes that navigator, the
 * parameters and a result back navigator typed to PunchTypePickerViewModel.Result to
 * PunchTypePickerScreen, so the caller can receive the picked result.
 */
package com.brivivio.zalratra.punchimpl.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punchimpl.screens.navtype.punchTypePickerNavArgsNavType
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerScreen
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object PunchTypePickerScreenDestination : PunchTypedDestination<PunchTypePickerScreenDestination.NavArgs> {
    override val baseRoute: String = "punch_type_picker_screen"

    // Route template with a placeholder for the serialized parameters
    override val route: String = "$baseRoute/{parameters}"

    /**
     * Hands off to the operator overload, so building a route from NavArgs and from bare
     * parameters gives the same path.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    operator fun invoke(
        parameters: PunchTypePickerNavArgs
    ): Direction {
        return Direction(
            buildString {
                // The route is the base route, a slash and then the serialized parameters. The
                // serialization must be one the same nav type can parse back in argsFrom, or the
                // arguments can't be rebuilt on arrival.
                append(baseRoute)
                append("/")
                append(punchTypePickerNavArgsNavType.serializeValue(parameters))
            }
        )
    }

    /**
     * The argument name must match the "{parameters}" placeholder in route and the keys read in
     * both argsFrom overloads. The getter builds a fresh list on each access.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                type = punchTypePickerNavArgsNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Destructures the one field of NavArgs.
        val (parameters) = navArgs
        PunchTypePickerScreen(
            dependenciesContainer.require<ScreenNavigator>(),
            parameters,
            resultBackNavigator<PunchTypePickerViewModel.Result>()
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // There is no default value, so a missing key ends in a RuntimeException rather than a
        // null parameters value.
        return NavArgs(
            parameters = punchTypePickerNavArgsNavType.safeGet(bundle, "parameters") ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        // Same check as the Bundle path, used when arguments are restored from saved state.
        return NavArgs(
            parameters = punchTypePickerNavArgsNavType.get(savedStateHandle, "parameters") ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val parameters: PunchTypePickerNavArgs
    )
}

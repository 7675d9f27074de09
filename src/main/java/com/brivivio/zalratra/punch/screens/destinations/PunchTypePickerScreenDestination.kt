/*
 * Registers the punch-type picker, whose PunchTypePickerViewModel.Parameters argument
 * punchTypePickerViewModelParametersNavType serializes into the route; the same nav type reads it
 * back in argsFrom. Content passes the parameters, the injected ScreenNavigator and Injector, and
 * a back navigator to PunchTypePickerScreen. EditPunchScreenDestination listens for this screen's
 * result as PunchTypePickerViewModel.Result, so the type sent back has to match it.
 */
package com.brivivio.zalratra.punch.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.punch.screens.navtype.punchTypePickerViewModelParametersNavType
import com.brivivio.zalratra.punch.screens.punchform.punchtypepicker.PunchTypePickerScreen
import com.brivivio.zalratra.punch.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Picks a punch type among the allowed ones; it hands the chosen type back.
 */
object PunchTypePickerScreenDestination : PunchTypedDestination<PunchTypePickerScreenDestination.NavArgs> {

    override val baseRoute: String = "punch_type_picker_screen"

    /**
     * The placeholder name must equal the navArgument name and the argsFrom key, or argsFrom
     * throws.
     */
    override val route: String = "$baseRoute/{parameters}"

    data class NavArgs(
        val parameters: PunchTypePickerViewModel.Parameters,
    )

    override operator fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    /**
     * Example: navigating with a Parameters value gives punch_type_picker_screen, a slash, and the
     * nav type's encoding of that value.
     */
    operator fun invoke(
        parameters: PunchTypePickerViewModel.Parameters,
    ): Direction = Direction(
        route = "$baseRoute/${punchTypePickerViewModelParametersNavType.serializeValue(parameters)}",
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                type = punchTypePickerViewModelParametersNavType
            },
        )

    /**
     * safeGet returns null both for a null bundle and for a missing key, so either case ends in
     * the RuntimeException.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            parameters = punchTypePickerViewModelParametersNavType.safeGet(bundle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            parameters = punchTypePickerViewModelParametersNavType.get(savedStateHandle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!"),
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        val (parameters) = navArgs
        // resultBackNavigator takes its type from the screen's parameter, and that type must stay
        // PunchTypePickerViewModel.Result for EditPunchScreenDestination's recipient to receive
        // it.
        PunchTypePickerScreen(
            navigator = dependencies.require<ScreenNavigator>(),
            injector = dependencies.require<Injector>(),
            parameters = parameters,
            resultBackNavigator = resultBackNavigator(),
        )
    }
}

/*
 * Defines the multi-select picker bottom sheet as a typed navigation destination. invoke
 * serializes MultiSelectFlowParameters into the route path, and the "params" argument has the
 * library decode it back with the same nav type. argsFrom turns a Bundle or SavedStateHandle into
 * NavArgs and throws when the value is absent. Content gives the picker those parameters and a
 * navigator that returns MultiSelectFlowParameters, so the caller receives the same type it sent.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectFlowParameters
import com.brivivio.zalratra.onboardingpresentation.components.forms.MultiSelectPickerScreen
import com.brivivio.zalratra.onboardingpresentation.navtype.multiSelectFlowParametersNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object MultiSelectPickerScreenDestination : OnboardingTypedDestination<MultiSelectPickerScreenDestination.NavArgs> {

    /**
     * Forwards to the operator overload so every Direction for this screen is built in one place.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.params)

    operator fun invoke(
        params: MultiSelectFlowParameters,
    ): Direction {
        // For serialized params P this yields "multi_select_picker_screen/P", which matches the
        // "{params}" placeholder in route.
        return Direction(
            "$baseRoute/${multiSelectFlowParametersNavType.serializeValue(params)}"
        )
    }

    override val baseRoute = "multi_select_picker_screen"

    override val route = "$baseRoute/{params}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("params") {
                type = multiSelectFlowParametersNavType
            }
        )

    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (params) = navArgs
        // The result navigator's type matches the input type, so the picker can return the
        // parameters with the user's selection applied.
        MultiSelectPickerScreen(
            params,
            resultBackNavigator<MultiSelectFlowParameters>()
        )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        // No default is possible because NavArgs.params is non-null, so an absent value raises a
        // RuntimeException.
        return NavArgs(
            params = multiSelectFlowParametersNavType.safeGet(bundle, "params")
                ?: throw RuntimeException("'params' argument is mandatory, but was not present!"),
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            params = multiSelectFlowParametersNavType.get(savedStateHandle, "params")
                ?: throw RuntimeException("'params' argument is mandatory, but was not present!"),
        )
    }

    data class NavArgs(
        val params: MultiSelectFlowParameters,
    )
}

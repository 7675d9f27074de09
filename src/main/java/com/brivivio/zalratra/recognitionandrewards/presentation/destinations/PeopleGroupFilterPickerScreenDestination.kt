/*
 * Describes a bottom-sheet destination for picking a people-group filter, returning the chosen
 * RecognitionFilterOption.PeopleGroup to the caller. invoke serializes a
 * PeopleGroupFilterParameters value into a path segment of the route. argsFrom decodes it back
 * from a Bundle or SavedStateHandle into NavArgs. Content passes those parameters and a result
 * navigator to PeopleGroupFilterPickerScreen.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.recognitionandrewards.data.repository.RecognitionFilterOption
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.PeopleGroupFilterParameters
import com.brivivio.zalratra.recognitionandrewards.presentation.insights.PeopleGroupFilterPickerScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.peopleGroupFilterParametersNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object PeopleGroupFilterPickerScreenDestination :
    RecognitionandrewardsTypedDestination<PeopleGroupFilterPickerScreenDestination.NavArgs> {

    override val baseRoute = "people_group_filter_picker_screen"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * The parameters live in a path segment, so the route needs a value there to be built and
     * matched.
     */
    override val route = "$baseRoute/{parameters}"

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.parameters)

    /**
     * Serializes with the same nav type registered in arguments, keeping this route string and the
     * decoding in argsFrom in step.
     */
    operator fun invoke(parameters: PeopleGroupFilterParameters): Direction = Direction(
        route = "$baseRoute/${peopleGroupFilterParametersNavType.serializeValue(parameters)}",
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (parameters) = navArgs
        // The result type is PeopleGroup rather than the wider RecognitionFilterOption, so the
        // opening screen must listen for that narrower type.
        val resultNavigator = resultBackNavigator<RecognitionFilterOption.PeopleGroup>()
        PeopleGroupFilterPickerScreen(
            parameters = parameters,
            backNavigator = resultNavigator,
        )
    }

    /**
     * Both argsFrom overloads throw a RuntimeException when the decoded value is null instead of
     * falling back to a default, because NavArgs.parameters cannot be null.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            parameters = peopleGroupFilterParametersNavType.safeGet(bundle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        )
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            parameters = peopleGroupFilterParametersNavType.get(savedStateHandle, "parameters")
                ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        )
    }

    data class NavArgs(
        val parameters: PeopleGroupFilterParameters,
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                /**
                 * Unlike the originator picker, no nullable flag is set, matching the mandatory
                 * checks in argsFrom.
                 */
                type = peopleGroupFilterParametersNavType
            },
        )
}

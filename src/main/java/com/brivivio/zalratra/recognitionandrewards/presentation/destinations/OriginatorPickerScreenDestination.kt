/*
 * Describes a bottom-sheet navigation destination where the user picks an OriginatorType that is
 * sent back to the screen that opened it. A caller gets a Direction from invoke, which encodes an
 * optional initial type into the route. On arrival, argsFrom decodes it from a Bundle or
 * SavedStateHandle into NavArgs. Content then hands it to OriginatorPickerScreen together with a
 * result navigator.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.OriginatorPickerScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.originatorTypeEnumNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object OriginatorPickerScreenDestination : RecognitionandrewardsTypedDestination<OriginatorPickerScreenDestination.NavArgs> {

    override val baseRoute = "originator_picker_screen"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * The argument sits in the query string rather than a path segment, which fits its nullable
     * declaration below.
     */
    override val route = "$baseRoute?initialType={initialType}"

    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.initialType)

    /**
     * Encodes with the same nav type that arguments registers, so argsFrom can decode the string
     * built here.
     */
    operator fun invoke(initialType: OriginatorType?): Direction = Direction(
        route = "$baseRoute?initialType=${originatorTypeEnumNavType.serializeValue(initialType)}",
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val (initialType) = navArgs
        // Typed to OriginatorType, so the opening screen must expect a result of that same type.
        val resultNavigator = resultBackNavigator<OriginatorType>()
        OriginatorPickerScreen(
            type = initialType,
            resultNavigator = resultNavigator,
        )
    }

    override fun argsFrom(bundle: Bundle?) = NavArgs(
        initialType = originatorTypeEnumNavType.safeGet(bundle, "initialType"),
    )

    override fun argsFrom(savedStateHandle: SavedStateHandle) = NavArgs(
        initialType = originatorTypeEnumNavType.get(savedStateHandle, "initialType"),
    )

    data class NavArgs(
        val initialType: OriginatorType?,
    )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("initialType") {
                type = originatorTypeEnumNavType
                // This is why NavArgs holds a nullable value and argsFrom has no missing-argument
                // check.
                nullable = true
            },
        )
}

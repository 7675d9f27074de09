/*
 * Defines the bottom-sheet navigation destination for the badge picker screen, which carries one
 * required BadgePickerParameters value. The value travels in the route: invoke serializes it with
 * badgePickerParametersNavType after baseRoute, and the same nav type decodes it through arguments
 * and argsFrom. Content hands the parameters and a back navigator typed to String to
 * BadgePickerScreen, so whoever opened the picker gets a String back.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.BadgePickerParameters
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.BadgePickerScreen
import com.brivivio.zalratra.recognitionandrewards.presentation.navtype.badgePickerParametersNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

public object BadgePickerScreenDestination :
        RecognitionandrewardsTypedDestination<BadgePickerScreenDestination.NavArgs> {
    override val baseRoute: kotlin.String = "badge_picker_screen"

    /**
     * The {parameters} placeholder must stay in step with the navArgument name and the
     * "parameters" keys read in argsFrom.
     */
    override val route: kotlin.String = "badge_picker_screen/{parameters}"

    override val style: DestinationStyle = DestinationStyleBottomSheet

    override fun invoke(navArgs: NavArgs): Direction =
            invoke(navArgs.parameters)

    /**
     * For any BadgePickerParameters value p, the route is "badge_picker_screen/" followed by
     * serializeValue(p).
     */
    operator fun invoke(parameters: BadgePickerParameters): Direction =
            Direction(
                    "$baseRoute/${badgePickerParametersNavType.serializeValue(parameters)}"
            )

    override val arguments: List<NamedNavArgument>
        get() = listOf(
                navArgument("parameters") {
                    type = badgePickerParametersNavType
                }
        )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val parameters = navArgs.parameters
        val dependenciesContainerBuilder = this as DestinationScopeWithNoDependencies<NavArgs>
        // The String type argument is the contract with the caller's result handler; changing it
        // here alone would break that caller.
        val resultBackNavigator = dependenciesContainerBuilder.resultBackNavigator<kotlin.String>()
        BadgePickerScreen(
                parameters = parameters,
                backNavigator = resultBackNavigator,
        )
    }

    /**
     * A missing "parameters" value throws, because the picker has no fallback parameters.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val parameters =
                badgePickerParametersNavType.safeGet(bundle, "parameters")
                        ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        return NavArgs(
                parameters = parameters,
        )
    }

    /**
     * Applies the same mandatory rule when the args are rebuilt from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val parameters =
                badgePickerParametersNavType.get(savedStateHandle, "parameters")
                        ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")
        return NavArgs(
                parameters = parameters,
        )
    }

    public data class NavArgs(
            public val parameters: BadgePickerParameters,
    )
}

/*
 * Defines the bottom-sheet navigation destination for SkillPickerScreen. Its one mandatory
 * argument travels as a serialized path segment. Callers build a Direction with invoke, which
 * encodes SkillPickerScreenNavArgs into the route. On arrival, either argsFrom overload decodes it
 * back from a Bundle or a SavedStateHandle with the same nav type. Content then passes the decoded
 * parameters, the navigator from the dependency container and a String result channel to the
 * screen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.navtype.skillPickerScreenNavArgsNavType
import com.brivivio.zalratra.onboardingpresentation.skills.SkillPickerScreen
import com.brivivio.zalratra.onboardingpresentation.skills.SkillPickerScreenNavArgs
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object SkillPickerScreenDestination :
    OnboardingTypedDestination<SkillPickerScreenDestination.NavArgs> {
    override val baseRoute = "skill_picker_screen"
    /**
     * The {parameters} placeholder, the key read in both argsFrom overloads and the navArgument
     * name must stay identical, or decoding finds no value and throws.
     */
    override val route = "$baseRoute/{parameters}"
    override val style: DestinationStyle = DestinationStyleBottomSheet
    override fun argsFrom(bundle: Bundle?): NavArgs {
        // A null result here becomes a RuntimeException, so the screen never opens without
        // parameters.
        val parameters = skillPickerScreenNavArgsNavType.safeGet(
            bundle,
            "parameters",
        ) ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")

        return NavArgs(parameters = parameters)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        // Same decoding as the Bundle overload, used when arguments are restored from saved state.
        val parameters = skillPickerScreenNavArgsNavType.get(
            savedStateHandle,
            "parameters",
        ) ?: throw RuntimeException("'parameters' argument is mandatory, but was not present!")

        return NavArgs(parameters = parameters)
    }

    override fun invoke(navArgs: NavArgs): Direction = invoke(parameters = navArgs.parameters)

    /**
     * For example, parameters p become skill_picker_screen/ followed by serializeValue(p), the
     * form argsFrom reads back.
     */
    operator fun invoke(parameters: SkillPickerScreenNavArgs): Direction {
        return Direction(
            route = "$baseRoute/${skillPickerScreenNavArgsNavType.serializeValue(parameters)}",
        )
    }

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("parameters") {
                type = skillPickerScreenNavArgsNavType
            },
        )

    data class NavArgs(
        val parameters: SkillPickerScreenNavArgs,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencyContainer = buildDependencies()
        val parameters = navArgs.parameters
        val onboardingScreenNavigator = dependencyContainer.require<OnboardingScreenNavigator>()
        val resultBackNavigator =
            this.resultBackNavigator<String>()
        SkillPickerScreen(
            navigator = onboardingScreenNavigator,
            parameters = parameters,
            backNavigator = resultBackNavigator,
        )
    }
}

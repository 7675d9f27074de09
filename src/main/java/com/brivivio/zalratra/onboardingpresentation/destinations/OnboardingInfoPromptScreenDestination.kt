/*
 * Declares a bottom-sheet destination that shows a prompt built from a single text passed as the
 * infoText path argument. invoke serializes the text into the route, and argsFrom restores it into
 * NavArgs from a Bundle or a SavedStateHandle. Content destructures NavArgs and hands the text,
 * plus an OnboardingScreenNavigator from the dependency container, to the screen.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.home.OnboardingInfoPromptScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object OnboardingInfoPromptScreenDestination : OnboardingTypedDestination<OnboardingInfoPromptScreenDestination.NavArgs> {
    /**
     * Holds the one route argument; the "infoText" key used in route, arguments, argsFrom and
     * invoke must stay in step with it.
     */
    data class NavArgs(
        val infoText: String,
    )

    override val baseRoute: String = "onboarding_info_prompt_screen"

    override val route: String = baseRoute + "/{infoText}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("infoText") {
                type = DestinationsStringNavType
            }
        )

    /**
     * Opens this destination as a bottom sheet rather than as a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
    val dependenciesContainerBuilder = buildDependencies()
    // Positional destructuring takes the first constructor property, so adding a property ahead of
    // infoText would silently bind the wrong value.
    val (infoText) = navArgs
  
        val onboardingScreenNavigatorDependency =
            dependenciesContainerBuilder.require<OnboardingScreenNavigator>()
    
            OnboardingInfoPromptScreen(
                infoText = infoText,
                navigator = onboardingScreenNavigatorDependency, )
    }

    override fun argsFrom(bundle: Bundle?): NavArgs {
        val infoText = DestinationsStringNavType.safeGet(bundle, "infoText")
            ?: throw RuntimeException("'infoText' argument is mandatory, but was not present!")
        return NavArgs(infoText = infoText)
    }

    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        val infoText = DestinationsStringNavType.get(savedStateHandle, "infoText")
            ?: throw RuntimeException("'infoText' argument is mandatory, but was not present!")
        return NavArgs(infoText = infoText)
    }

    operator fun invoke(infoText: String): Direction = Direction(
        "$baseRoute/${DestinationsStringNavType.serializeValue("infoText", infoText)}"
    )

    /**
     * Lets callers that already hold NavArgs navigate without unpacking them; it delegates to the
     * string overload, so both produce the same route.
     */
    override operator fun invoke(
        navArgs: NavArgs,
    ): Direction = invoke(infoText = navArgs.infoText)
}

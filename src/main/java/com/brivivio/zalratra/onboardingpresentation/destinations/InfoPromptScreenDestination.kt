/*
 * Declares a bottom sheet destination that shows an info prompt chosen by an InfoPrompt value
 * carried in its route. The value is serialized into the path with infoPromptEnumNavType and
 * declared as the data argument. The argsFrom overloads decode it with the same nav type into
 * NavArgs, and Content destructures NavArgs to pass the prompt to the screen along with a
 * dependency from the container.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.directdeposit.InfoPrompt
import com.brivivio.zalratra.onboardingpresentation.directdeposit.InfoPromptScreen
import com.brivivio.zalratra.onboardingpresentation.navtype.infoPromptEnumNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object InfoPromptScreenDestination : OnboardingTypedDestination<InfoPromptScreenDestination.NavArgs> {

    /**
     * Unwraps typed args so both entry points share one route builder.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.data)

    operator fun invoke(
        data: InfoPrompt,
    ): Direction {
        // The same nav type encodes the value here and decodes it in arguments and argsFrom, so
        // changing one without the others breaks the round trip.
        return Direction(
            "$baseRoute/${infoPromptEnumNavType.serializeValue(data)}"
        )
    }

    override val baseRoute = "info_prompt_screen"

    /**
     * The data placeholder must keep the name used in arguments and argsFrom.
     */
    override val route = "$baseRoute/{data}"

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("data") {
                type = infoPromptEnumNavType
            }
        )

    /**
     * The destination opens as a bottom sheet instead of a full screen, so the navigation host
     * must support bottom sheet destinations.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependenciesContainer = buildDependencies()
        // Destructuring takes the first component of NavArgs, which is its only field, data.
        val (data) = navArgs
        InfoPromptScreen(
            dependenciesContainer.require(),
            data,
        )
    }

    /**
     * A missing data value throws, because the prompt has no fallback.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            infoPromptEnumNavType.safeGet(bundle, "data")
                ?: throw RuntimeException("'data' argument is mandatory, but was not present!"),
        )
    }

    /**
     * This mirrors the Bundle overload for state restored through SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            infoPromptEnumNavType.get(savedStateHandle, "data")
                ?: throw RuntimeException("'data' argument is mandatory, but was not present!"),
        )
    }

    // Navigation arguments of the info prompt bottom sheet.
    data class NavArgs(
        val data: InfoPrompt,
    )
}

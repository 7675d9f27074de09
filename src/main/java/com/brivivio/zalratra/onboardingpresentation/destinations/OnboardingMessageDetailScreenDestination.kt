/*
 * Defines the onboarding message detail destination for typed navigation: a route with a
 * {messageId} placeholder, a mandatory string argument, and parsing of that argument from a Bundle
 * or a SavedStateHandle into NavArgs. Callers build a Direction through either invoke overload.
 * Content reads the parsed args and shows the detail screen with the navigator taken from the
 * destination's dependencies.
 */
package com.brivivio.zalratra.onboardingpresentation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.onboardingpresentation.alerts.OnboardingMessageDetailScreen
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

/**
 * Message detail destination.
 */
object OnboardingMessageDetailScreenDestination : OnboardingTypedDestination<OnboardingMessageDetailScreenDestination.NavArgs> {
    override val baseRoute: String = "onboarding_message_detail_screen"

    /**
     * The {messageId} segment must match the name declared in arguments and read in both argsFrom
     * overloads, so a concrete route takes the shape onboarding_message_detail_screen/<serialized
     * id>.
     */
    override val route: String = "${baseRoute}/{messageId}"

    /**
     * The getter builds a new list on each read, declaring one string argument with no default
     * value.
     */
    override val arguments: List<NamedNavArgument>
        get() {
            return listOf(
                navArgument("messageId") {
                    type = DestinationsStringNavType
                }
            )
        }

    /**
     * A missing messageId throws here rather than yielding NavArgs with an empty or placeholder
     * id.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            messageId = DestinationsStringNavType.safeGet(bundle, "messageId")
                ?: throw RuntimeException("'messageId' argument is mandatory, but was not present!"),
        )
    }

    /**
     * Applies the same mandatory rule as the Bundle overload, but reads from a SavedStateHandle.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): NavArgs {
        return NavArgs(
            messageId = DestinationsStringNavType.get(savedStateHandle, "messageId")
                ?: throw RuntimeException("'messageId' argument is mandatory, but was not present!"),
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val dependencies = buildDependencies()
        // Destructures the only field of NavArgs.
        val (messageId) = navArgs

        OnboardingMessageDetailScreen(messageId, dependencies.require<OnboardingScreenNavigator>())
    }

    data class NavArgs(val messageId: String)

    /**
     * Delegates to the string overload so both entry points build the route the same way.
     */
    override fun invoke(navArgs: NavArgs): Direction = invoke(navArgs.messageId)

    /**
     * Builds the message detail destination direction.
     *
     * @param messageId The unique identifier of the message to display.
     */
    operator fun invoke(messageId: String): Direction = Direction(
        route = "${baseRoute}/${DestinationsStringNavType.serializeValue("messageId", messageId)}"
    )
}

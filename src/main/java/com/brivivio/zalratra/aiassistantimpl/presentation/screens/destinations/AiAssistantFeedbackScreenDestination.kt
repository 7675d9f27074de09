/*
 * Describes a bottom-sheet navigation destination for giving feedback on one AI assistant message.
 * The route carries three path arguments: a session, a message id and a reaction. The invoke
 * overloads build a Direction by serializing each value into its path segment. Both argsFrom
 * methods read the same three keys back into AiAssistantFeedbackNavArgs, from a Bundle or from a
 * SavedStateHandle. Content shows the feedback screen with a navigator that can send an
 * AiAssistantFeedbackResult back to the previous destination. Any change to a key name or its
 * order must be made consistently in the route, invoke, arguments and both argsFrom methods.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantFeedbackResult
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantFeedbackScreen
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.navtype.aiAssistantFeedbackReactionNavArgEnumNavType
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackReactionNavArg
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object AiAssistantFeedbackScreenDestination : AiassistantTypedDestination<AiAssistantFeedbackNavArgs> {
    /**
     * Placeholder names must match the keys declared in arguments and read in argsFrom. Their
     * order must match the segments that invoke appends.
     */
    override val route = "ai_assistant_feedback_screen/{aiAssistantSession}/{messageId}/{feedbackReaction}"
    override val baseRoute = "ai_assistant_feedback_screen"
    /**
     * Makes the destination open as a bottom sheet instead of a full screen.
     */
    override val style: DestinationStyle = DestinationStyleBottomSheet

    /**
     * Joins baseRoute and the three serialized values with slashes, in the same order as the route
     * placeholders. For example, session s1 and message m2 give
     * ai_assistant_feedback_screen/s1/m2/ followed by the reaction as encoded by its enum nav
     * type.
     */
    operator fun invoke(
        aiAssistantSession: String,
        messageId: String,
        feedbackReaction: AiAssistantFeedbackReactionNavArg,
    ): Direction = Direction(
        baseRoute + "/" +
            DestinationsStringNavType.serializeValue("aiAssistantSession", aiAssistantSession) + "/" +
            DestinationsStringNavType.serializeValue("messageId", messageId) + "/" +
            aiAssistantFeedbackReactionNavArgEnumNavType.serializeValue(feedbackReaction)
    )

    /**
     * Unpacks a nav-args object into the explicit overload, so both entry points produce the same
     * path.
     */
    override operator fun invoke(navArgs: AiAssistantFeedbackNavArgs) = invoke(
        aiAssistantSession = navArgs.aiAssistantSession,
        messageId = navArgs.messageId,
        feedbackReaction = navArgs.feedbackReaction,
    )

    /**
     * The getter builds a new list on every access. Each declared type must be the same nav type
     * that invoke uses to serialize and argsFrom uses to parse.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("aiAssistantSession") {
                type = DestinationsStringNavType
            },
            navArgument("messageId") {
                type = DestinationsStringNavType
            },
            navArgument("feedbackReaction") {
                type = aiAssistantFeedbackReactionNavArgEnumNavType
            },
        )

    @Composable
    override fun DestinationScope<AiAssistantFeedbackNavArgs>.Content() {
        // Typing the navigator with AiAssistantFeedbackResult is what lets the screen return its
        // result to the destination that opened it.
        val resultBackNavigator = resultBackNavigator<AiAssistantFeedbackResult>()

        AiAssistantFeedbackScreen(
            navigator = resultBackNavigator,
        )
    }

    /**
     * The bundle may be null, and safeGet is used for each key. Every argument is mandatory, so a
     * missing value throws a RuntimeException that names the absent key.
     */
    override fun argsFrom(bundle: Bundle?): AiAssistantFeedbackNavArgs {
        return AiAssistantFeedbackNavArgs(
            aiAssistantSession = (
                DestinationsStringNavType.safeGet(
                    bundle,
                    "aiAssistantSession"
                ) ?: throw RuntimeException("'aiAssistantSession' argument is mandatory, but was not present!")
                ),
            messageId = (
                DestinationsStringNavType.safeGet(bundle, "messageId")
                    ?: throw RuntimeException("'messageId' argument is mandatory, but was not present!")
                ),
            feedbackReaction = (
                aiAssistantFeedbackReactionNavArgEnumNavType.safeGet(
                    bundle,
                    "feedbackReaction"
                ) ?: throw RuntimeException("'feedbackReaction' argument is mandatory, but was not present!")
                ),
        )
    }

    /**
     * Mirrors the Bundle version key for key but reads from a SavedStateHandle, with the same
     * exception when a value is absent.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): AiAssistantFeedbackNavArgs {
        return AiAssistantFeedbackNavArgs(
            aiAssistantSession = (
                DestinationsStringNavType.get(
                    savedStateHandle,
                    "aiAssistantSession"
                ) ?: throw RuntimeException("'aiAssistantSession' argument is mandatory, but was not present!")
                ),
            messageId = (
                DestinationsStringNavType.get(
                    savedStateHandle,
                    "messageId"
                ) ?: throw RuntimeException("'messageId' argument is mandatory, but was not present!")
                ),
            feedbackReaction = (
                aiAssistantFeedbackReactionNavArgEnumNavType.get(
                    savedStateHandle,
                    "feedbackReaction"
                ) ?: throw RuntimeException("'feedbackReaction' argument is mandatory, but was not present!")
                ),
        )
    }
}

/*
 * Defines the bottom-sheet navigation destination for chatbot feedback, which carries three
 * mandatory route arguments: a chat session, a message id and a feedback reaction. The invoke
 * overloads serialize these values into path segments. The argsFrom methods read them back from a
 * SavedStateHandle or Bundle using the same nav types and keys. Content builds a result-back
 * navigator for ChatBotFeedbackResult, so the sheet can send a result to the screen that opened
 * it.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotFeedbackResult
import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotFeedbackScreen
import com.brivivio.zalratra.chatbotimpl.presentation.screens.navtype.chatBotFeedbackReactionNavArgEnumNavType
import com.brivivio.zalratra.corepresentation.navigation.navargs.chatbot.ChatBotFeedbackNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.chatbot.ChatBotFeedbackReactionNavArg
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.result.resultBackNavigator
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.scope.DestinationScopeWithNoDependencies
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import com.ramcosta.composedestinations.spec.Direction

object ChatBotFeedbackScreenDestination : ChatbotTypedDestination<ChatBotFeedbackNavArgs> {
    override val baseRoute: String = "chat_bot_feedback_screen"
    /**
     * Placeholder names must match the navArgument names and the keys read in argsFrom. Their
     * order must also match the segment order built in invoke (session, message id, reaction), or
     * arguments would be parsed into the wrong fields.
     */
    override val route: String = "$baseRoute/{chatBotSession}/{messageId}/{feedbackReaction}"

    // region — Destination style
    override val style: DestinationStyle = DestinationStyleBottomSheet
    // endregion

    override fun invoke(navArgs: ChatBotFeedbackNavArgs): Direction {
        // Delegates to the operator overload so that typed nav args and explicit values always
        // produce an identical route string.
        return this(
            chatBotSession = navArgs.chatBotSession,
            messageId = navArgs.messageId,
            feedbackReaction = navArgs.feedbackReaction,
        )
    }

    /** Builds a [Direction] for this destination with the required arguments. */
    operator fun invoke(
        chatBotSession: String,
        messageId: String,
        feedbackReaction: ChatBotFeedbackReactionNavArg,
    ): Direction {
        // Each value goes through the same nav type that later parses it in argsFrom, so a value
        // survives the round trip; the reaction enum uses its own nav type rather than a plain
        // string.
        return Direction(
            "$baseRoute/" +
                "${DestinationsStringNavType.serializeValue("chatBotSession", chatBotSession)}/" +
                "${DestinationsStringNavType.serializeValue("messageId", messageId)}/" +
                chatBotFeedbackReactionNavArgEnumNavType.serializeValue(feedbackReaction),
        )
    }

    @Composable
    override fun DestinationScope<ChatBotFeedbackNavArgs>.Content() {
        // The cast assumes the library supplied a scope without dependencies; any other scope
        // implementation would throw ClassCastException here.
        val dependencies = this as DestinationScopeWithNoDependencies<ChatBotFeedbackNavArgs>
        // The navigator is bound to this destination and its back stack entry, so results of type
        // ChatBotFeedbackResult are delivered back to the previous entry.
        val navigator = resultBackNavigator(
            dependencies.destination,
            ChatBotFeedbackResult::class.java,
            dependencies.navController,
            dependencies.navBackStackEntry,
        )
        ChatBotFeedbackScreen(
            navigator = navigator,
        )
    }

    /**
     * The getter builds a new list on every access. Each entry declares the nav type used to parse
     * the matching route segment.
     */
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("chatBotSession") {
                type = DestinationsStringNavType
            },
            navArgument("messageId") {
                type = DestinationsStringNavType
            },
            navArgument("feedbackReaction") {
                type = chatBotFeedbackReactionNavArgEnumNavType
            },
        )

    /**
     * Every argument is mandatory. If any key is missing from the handle, a RuntimeException
     * naming that argument is thrown instead of building partial args.
     */
    override fun argsFrom(savedStateHandle: SavedStateHandle): ChatBotFeedbackNavArgs {
        return ChatBotFeedbackNavArgs(
            chatBotSession = DestinationsStringNavType.get(savedStateHandle, "chatBotSession") ?: throw RuntimeException("'chatBotSession' argument is mandatory, but was not present!"),
            messageId = DestinationsStringNavType.get(savedStateHandle, "messageId") ?: throw RuntimeException("'messageId' argument is mandatory, but was not present!"),
            feedbackReaction = chatBotFeedbackReactionNavArgEnumNavType.get(savedStateHandle, "feedbackReaction") ?: throw RuntimeException("'feedbackReaction' argument is mandatory, but was not present!"),
        )
    }

    /**
     * This mirrors the SavedStateHandle variant for bundles. Whenever safeGet yields null for a
     * key, construction fails with the same mandatory-argument exception.
     */
    override fun argsFrom(bundle: Bundle?): ChatBotFeedbackNavArgs {
        return ChatBotFeedbackNavArgs(
            chatBotSession = DestinationsStringNavType.safeGet(bundle, "chatBotSession") ?: throw RuntimeException("'chatBotSession' argument is mandatory, but was not present!"),
            messageId = DestinationsStringNavType.safeGet(bundle, "messageId") ?: throw RuntimeException("'messageId' argument is mandatory, but was not present!"),
            feedbackReaction = chatBotFeedbackReactionNavArgEnumNavType.safeGet(bundle, "feedbackReaction") ?: throw RuntimeException("'feedbackReaction' argument is mandatory, but was not present!"),
        )
    }
}

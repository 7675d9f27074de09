/*
 * Holds the composable lambdas of the AI assistant conversation screen and its previews as fields
 * of one object, so each is built once, when the object is first used, and the same instance is
 * handed to every composition. Each field wraps a lambda with composableLambdaInstance under a
 * fixed integer key and a false flag. It then casts the result to a plain FunctionN type whose
 * last two parameters are the Composer and the Int flags that Compose passes to composable
 * lambdas. The banners take an AnimatedVisibilityScope, the message rows a LazyItemScope, and the
 * previews take no scope.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.AiAssistantUnavailableMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.BotMessageRowLoading
import com.brivivio.zalratra.aiassistantimpl.presentation.components.message.BotTypingMessage
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.AiAssistantViewModel
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyDisconnectedBanner
import com.brivivio.zalratra.designsystem.R

// Composable lambdas of the conversation screen and its previews, created once and shared.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$AiAssistantConversationKt` {

    // Error banner shown while the assistant is in the error state.
    internal val `lambda$15697687`: Function4<AnimatedVisibilityScope, AiAssistantViewModel.AiAssistantUiState.Error, Composer, Int, Unit> =
        composableLambdaInstance(
            15697687,
            false,
            @Composable { _: AnimatedVisibilityScope,
                _: AiAssistantViewModel.AiAssistantUiState.Error,
              ->
                PctyBanner(
                    painterResource(R.drawable.ic_error_white_filled),
                    stringResource(com.brivivio.zalratra.corepresentation.R.string.general_error),
                    MaterialTheme.colors.error,
                    contentColor = MaterialTheme.colors.onError,
                )
                // The trailing Unit makes the lambda's result Unit whatever PctyBanner returns,
                // matching the Function4 cast below; the scope and Error arguments are ignored, so
                // the banner looks the same for every Error value.
                Unit
            },
        ) as Function4<AnimatedVisibilityScope, AiAssistantViewModel.AiAssistantUiState.Error, Composer, Int, Unit>

    /**
     * Disconnected banner content shaped for an animated visibility block; it reads no state from
     * the other fields.
     */
    internal val `lambda$982547475`: Function3<AnimatedVisibilityScope, Composer, Int, Unit> =
        composableLambdaInstance(
            982547475,
            false,
            @Composable {
                // The scope parameter is unused and exists only so the lambda fits the
                // AnimatedVisibilityScope shape, which becomes Function3 once Composer and Int are
                // added.
                _: AnimatedVisibilityScope,
                ->
                PctyDisconnectedBanner()
                Unit
            },
        ) as Function3<AnimatedVisibilityScope, Composer, Int, Unit>

    /**
     * Loading row for a lazy list item; the item scope is ignored, so the row gets nothing from
     * its position in the list.
     */
    internal val `lambda$-62810943`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -62810943,
            false,
            @Composable {
                _: LazyItemScope,
                ->
                BotMessageRowLoading()
            },
        ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Unavailable-message row with the same lazy-item shape as the loading row.
     */
    internal val `lambda$2055425386`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            2055425386,
            false,
            @Composable {
                _: LazyItemScope,
                ->
                AiAssistantUnavailableMessage()
            },
        ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Typing-indicator row with the same lazy-item shape.
     */
    internal val `lambda$-346556444`: Function3<LazyItemScope, Composer, Int, Unit> =
        composableLambdaInstance(
            -346556444,
            false,
            @Composable {
                _: LazyItemScope,
                ->
                BotTypingMessage()
            },
        ) as Function3<LazyItemScope, Composer, Int, Unit>

    /**
     * Preview of the conversation with the preview state unchanged; it has no scope parameter, so
     * its type is just Function2 of Composer and Int.
     */
    internal val `lambda$-674938368`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -674938368,
            false,
            @Composable {
                // Every callback is a no-op, so input and taps in the preview change nothing. The
                // FocusRequester is not remembered, so a new one is made each time this body
                // composes.
                AiAssistantConversation(
                    AiAssistantConversationPreviewData.uiState,
                    FocusRequester(),
                    { _ -> },
                    {},
                    { _ -> },
                    {},
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    {},
                )
                Unit
            },
        ) as Function2<Composer, Int, Unit>

    internal val `lambda$-251758528`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -251758528,
            false,
            @Composable {
                // copy replaces the first property of the preview state with the Error screen
                // state and keeps the rest, so this preview shows the error path.
                AiAssistantConversation(
                    AiAssistantConversationPreviewData.uiState.copy(
                        AiAssistantViewModel.AiAssistantUiState.Error,
                    ),
                    FocusRequester(),
                    { _ -> },
                    {},
                    { _ -> },
                    {},
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    {},
                )
                Unit
            },
        ) as Function2<Composer, Int, Unit>

    internal val `lambda$398490862`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            398490862,
            false,
            @Composable {
                // Only errorCallout changes, to SendQuestionError, so the preview keeps the sample
                // conversation and adds the send-question callout.
                AiAssistantConversation(
                    AiAssistantConversationPreviewData.uiState.copy(
                        errorCallout = AiAssistantViewModel.ErrorCallout.SendQuestionError,
                    ),
                    FocusRequester(),
                    { _ -> },
                    {},
                    { _ -> },
                    {},
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    {},
                )
                Unit
            },
        ) as Function2<Composer, Int, Unit>

    internal val `lambda$-1628499641`: Function2<Composer, Int, Unit> =
        composableLambdaInstance(
            -1628499641,
            false,
            @Composable {
                // Same as the previous preview, but errorCallout is MessageLimitExceededError,
                // showing the message-limit callout instead.
                AiAssistantConversation(
                    AiAssistantConversationPreviewData.uiState.copy(
                        errorCallout = AiAssistantViewModel.ErrorCallout.MessageLimitExceededError,
                    ),
                    FocusRequester(),
                    { _ -> },
                    {},
                    { _ -> },
                    {},
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    { _ -> },
                    {},
                )
                // As in the other previews, Unit ends the body so its result matches the Function2
                // return type in the cast.
                Unit
            },
        ) as Function2<Composer, Int, Unit>
}

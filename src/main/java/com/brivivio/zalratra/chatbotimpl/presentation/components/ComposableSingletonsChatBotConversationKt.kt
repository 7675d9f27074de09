/*
 * Builds one shared instance per composable block by wrapping a singleton object in
 * composableLambdaInstance and casting the result to the function shape its callers invoke. Each
 * field repeats the same three arguments: a fixed key, false, and the wrapped object. The key
 * given here also appears in that object's own traceEventStart call, so a change to one must be
 * made to the other. Each cast is checked only at run time; the object-level suppression covers
 * all eight.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.components

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

import com.brivivio.zalratra.chatbotimpl.presentation.screens.ChatBotViewModel

// Shared composable lambda instances used by ChatBotConversation and its previews.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$ChatBotConversationKt` {

    /**
     * The cast fixes a three-argument shape: an AnimatedVisibilityScope, then the composer and an
     * Int. Invoking it with any other argument list fails at run time.
     */
    internal val lambda_1: (AnimatedVisibilityScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            172753644,
            false,
            ComposableSingletonsChatBotConversationKt1
        ) as (AnimatedVisibilityScope, Composer, Int) -> Unit

    /**
     * Takes the same scope as lambda_1 and also a ChatBotUiState.Error value, so it has a
     * four-argument shape.
     */
    internal val lambda_2: (AnimatedVisibilityScope, ChatBotViewModel.ChatBotUiState.Error, Composer, Int) -> Unit =
        composableLambdaInstance(
            1321235440,
            false,
            ComposableSingletonsChatBotConversationKt2
        ) as (AnimatedVisibilityScope, ChatBotViewModel.ChatBotUiState.Error, Composer, Int) -> Unit

    internal val lambda_3: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            204034458,
            false,
            ComposableSingletonsChatBotConversationKt3
        ) as (LazyItemScope, Composer, Int) -> Unit

    internal val lambda_4: (LazyItemScope, Composer, Int) -> Unit =
        composableLambdaInstance(
            1260709373,
            false,
            ComposableSingletonsChatBotConversationKt4
        ) as (LazyItemScope, Composer, Int) -> Unit

    internal val lambda_5: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -1632307961,
            false,
            ComposableSingletonsChatBotConversationKt5
        ) as (Composer, Int) -> Unit

    internal val lambda_6: (Composer, Int) -> Unit =
        composableLambdaInstance(
            1499805017,
            false,
            ComposableSingletonsChatBotConversationKt6
        ) as (Composer, Int) -> Unit

    /**
     * Wraps ComposableSingletonsChatBotConversationKt7, and its key equals the key that object
     * passes to traceEventStart.
     */
    internal val lambda_7: (Composer, Int) -> Unit =
        composableLambdaInstance(
            -391464313,
            false,
            ComposableSingletonsChatBotConversationKt7
        ) as (Composer, Int) -> Unit

    /**
     * Wraps ComposableSingletonsChatBotConversationKt8, and its key matches the trace key used
     * inside that object.
     */
    internal val lambda_8: (Composer, Int) -> Unit =
        composableLambdaInstance(
            161017568,
            false,
            ComposableSingletonsChatBotConversationKt8
        ) as (Composer, Int) -> Unit
}

/*
 * Turns a navigation-arguments class into the parsed arguments of the screen that owns it, reading
 * them from either a SavedStateHandle on the view model side or a NavBackStackEntry on the
 * composable side. The reified extensions capture the Class of T and pass it to the matching
 * non-inline navArgs. That function compares it against the known argument classes and hands the
 * container to the owning destination's argsFrom.
 */
package com.brivivio.zalratra.chatbotimpl.presentation.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.ChatBotFeedbackScreenDestination
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.ChatBotScreenDestination
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.SourceLinkScreenDestination
import com.brivivio.zalratra.chatbotimpl.presentation.screens.destinations.SourcePdfScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.navargs.chatbot.ChatBotFeedbackNavArgs

/**
 * Extract the navigation arguments for the composable scope of this [SavedStateHandle].
 */
inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

/**
 * Extract the navigation arguments for the composable screen in this [NavBackStackEntry].
 */
inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * Matches on the exact Class object, so a subclass or any class not listed falls to the else
 * branch and throws IllegalStateException. A new destination with arguments needs a branch here
 * and in the NavBackStackEntry overload below.
 */
fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: SavedStateHandle,
): T =
    when (argsClass) {
        // The feedback screen uses a shared argument class from the core presentation module
        // rather than a NavArgs class nested in its destination.
        ChatBotFeedbackNavArgs::class.java -> ChatBotFeedbackScreenDestination.argsFrom(argsContainer).let { it as T }
        ChatBotScreenDestination.NavArgs::class.java -> ChatBotScreenDestination.argsFrom(argsContainer).let { it as T }
        SourceLinkScreenDestination.NavArgs::class.java -> SourceLinkScreenDestination.argsFrom(argsContainer).let { it as T }
        SourcePdfScreenDestination.NavArgs::class.java -> SourcePdfScreenDestination.argsFrom(argsContainer).let { it as T }
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }

fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: NavBackStackEntry,
): T =
    when (argsClass) {
        ChatBotFeedbackNavArgs::class.java -> ChatBotFeedbackScreenDestination.argsFrom(argsContainer).let { it as T }
        ChatBotScreenDestination.NavArgs::class.java -> ChatBotScreenDestination.argsFrom(argsContainer).let { it as T }
        SourceLinkScreenDestination.NavArgs::class.java -> SourceLinkScreenDestination.argsFrom(argsContainer).let { it as T }
        SourcePdfScreenDestination.NavArgs::class.java -> SourcePdfScreenDestination.argsFrom(argsContainer).let { it as T }
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }

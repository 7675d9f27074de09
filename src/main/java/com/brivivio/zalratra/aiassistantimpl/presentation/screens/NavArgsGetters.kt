/*
 * Resolves typed navigation arguments for the AI assistant screens from either a SavedStateHandle
 * or a NavBackStackEntry. The reified extensions pass T's class to the matching non-inline
 * function. That function compares the class against known argument classes and delegates to the
 * owning destination's argsFrom.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantFeedbackScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.AiAssistantScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.SourceLinkScreenDestination
import com.brivivio.zalratra.aiassistantimpl.presentation.screens.destinations.SourcePdfScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.navargs.aiassistant.AiAssistantFeedbackNavArgs

inline fun <reified T : Any> SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

inline fun <reified T : Any> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

/**
 * Matching compares exact classes, so a subclass of an arguments class does not match. Any class
 * not listed throws IllegalStateException via error(). The when branches produce different types,
 * which is why the result is cast to T.
 */
fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    return when (argsClass) {
        AiAssistantScreenDestination.NavArgs::class.java -> AiAssistantScreenDestination.argsFrom(argsContainer)
        SourceLinkScreenDestination.NavArgs::class.java -> SourceLinkScreenDestination.argsFrom(argsContainer)
        AiAssistantFeedbackNavArgs::class.java -> AiAssistantFeedbackScreenDestination.argsFrom(argsContainer)
        SourcePdfScreenDestination.NavArgs::class.java -> SourcePdfScreenDestination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * Uses the same mapping as the SavedStateHandle overload, so a new arguments class must be added
 * to both lists.
 */
fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        AiAssistantScreenDestination.NavArgs::class.java -> AiAssistantScreenDestination.argsFrom(argsContainer)
        SourceLinkScreenDestination.NavArgs::class.java -> SourceLinkScreenDestination.argsFrom(argsContainer)
        AiAssistantFeedbackNavArgs::class.java -> AiAssistantFeedbackScreenDestination.argsFrom(argsContainer)
        SourcePdfScreenDestination.NavArgs::class.java -> SourcePdfScreenDestination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

/*
 * Reads chat conversation navigation arguments from a saved-state handle or a back-stack entry.
 * The reified extensions pass the requested class to the matching plain function. That function
 * only recognises ChatConversationArgs and asks the conversation destination to parse it. Any
 * other class throws IllegalStateException.
 */
@file:JvmName("NavArgsGettersKt")

package com.brivivio.zalratra.chatimpl.presentation.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.chatimpl.presentation.screens.destinations.ChatConversationScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs

inline fun <reified T> SavedStateHandle.navArgs(): T =
    navArgs(T::class.java, this)

inline fun <reified T> NavBackStackEntry.navArgs(): T =
    navArgs(T::class.java, this)

fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: SavedStateHandle,
): T {
    return when (argsClass) {
        // In this branch T is ChatConversationArgs, which the unchecked cast to T relies on.
        ChatConversationArgs::class.java -> ChatConversationScreenDestination.argsFrom(
            argsContainer,
        ) as T
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}

fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: NavBackStackEntry,
): T {
    // Mirrors the SavedStateHandle version, so a new argument class must be added to both when
    // branches.
    return when (argsClass) {
        ChatConversationArgs::class.java -> ChatConversationScreenDestination.argsFrom(
            argsContainer,
        ) as T
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}

/*
 * Reads typed navigation arguments from a SavedStateHandle or a NavBackStackEntry. The reified
 * extensions pass the class to non-inline overloads, and those dispatch on it. Only
 * ChatConversationArgs is recognised, read through the conversation destination. Any other class
 * fails through error with an IllegalStateException.
 */
package com.brivivio.zalratra.chatpresentation.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.chatpresentation.screens.destinations.ChatConversationScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.navargs.chat.ChatConversationArgs

/**
 * Reified T lets a caller write navArgs<ChatConversationArgs>() without passing the Class object.
 */
inline fun <reified T : Any> SavedStateHandle.navArgs(): T =
    navArgs(T::class.java, this)

inline fun <reified T : Any> NavBackStackEntry.navArgs(): T =
    navArgs(T::class.java, this)

/**
 * The unchecked cast holds because this branch is reached only when argsClass equals
 * ChatConversationArgs.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T =
    when (argsClass) {
        ChatConversationArgs::class.java -> {
            ChatConversationScreenDestination.argsFrom(argsContainer) as T
        }
        else -> error("Class $argsClass is not a navigation arguments class!")
    }

@Suppress("UNCHECKED_CAST")
fun <T : Any> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T =
    when (argsClass) {
        ChatConversationArgs::class.java -> {
            ChatConversationScreenDestination.argsFrom(argsContainer) as T
        }
        else -> error("Class $argsClass is not a navigation arguments class!")
    }

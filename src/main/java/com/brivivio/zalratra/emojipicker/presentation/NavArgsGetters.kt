/*
 * Resolves navigation argument objects from either a SavedStateHandle or a NavBackStackEntry. The
 * reified extensions pass the Class of T to the matching navArgs overload. That overload compares
 * it with EmojiPickerScreenDestination.NavArgs and hands the container to that destination's
 * argsFrom.
 */
package com.brivivio.zalratra.emojipicker.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.emojipicker.presentation.destinations.EmojiPickerScreenDestination

/**
 * Extension over [androidx.lifecycle.SavedStateHandle]
 * to provide type-safe access to navigation arguments.
 */
public inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

/**
 * Extension over [androidx.navigation.NavBackStackEntry]
 * to provide type-safe access to navigation arguments.
 */
public inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * Only an exact Class match is handled; any other class, a subclass included, throws
 * IllegalStateException through error. The result is then cast to T without a check.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Any?> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    return when (argsClass) {
        EmojiPickerScreenDestination.NavArgs::class.java -> {
            EmojiPickerScreenDestination.argsFrom(argsContainer)
        }
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

/**
 * Same matching as the SavedStateHandle overload, but the arguments are read from the back stack
 * entry.
 */
@Suppress("UNCHECKED_CAST")
public fun <T : Any?> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        EmojiPickerScreenDestination.NavArgs::class.java -> {
            EmojiPickerScreenDestination.argsFrom(argsContainer)
        }
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T
}

/*
 * Resolves typed navigation arguments from a SavedStateHandle or a NavBackStackEntry: the reified
 * extensions pass the class token to the matching dispatcher, which picks the destination's
 * argsFrom for that class. Only ComponentScreenDestination.NavArgs is recognised, and any other
 * class throws IllegalStateException through error().
 */
package com.brivivio.zalratra.qaimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.qaimpl.presentation.destinations.ComponentScreenDestination

internal inline fun <reified T> SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

internal inline fun <reified T> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

@PublishedApi
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T = when (argsClass) {
    // Classes are compared by equality, so only this exact class matches, not a subclass.
    ComponentScreenDestination.NavArgs::class.java -> ComponentScreenDestination.argsFrom(argsContainer)
    else -> error("Class $argsClass is not a navigation arguments class!")
} as T

@PublishedApi
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T = when (argsClass) {
    ComponentScreenDestination.NavArgs::class.java -> ComponentScreenDestination.argsFrom(argsContainer)
    else -> error("Class $argsClass is not a navigation arguments class!")
} as T

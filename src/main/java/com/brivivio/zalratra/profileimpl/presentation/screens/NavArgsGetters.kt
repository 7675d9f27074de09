/*
 * Resolves the typed navigation-argument object for a destination, from either a SavedStateHandle
 * or a NavBackStackEntry. The reified extension functions capture the requested class and pass it
 * to the matching non-inline function. That function compares the class against each known args
 * class and hands the container to that destination's argsFrom. Only
 * AddEditBankAccountScreenDestination.NavArgs is recognised; any other class throws
 * IllegalStateException.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.profileimpl.presentation.screens.destinations.AddEditBankAccountScreenDestination

/**
 * Get arguments passed to this destination
 */
public inline fun <reified T: Any> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

/**
 * Get arguments passed to this destination
 */
public inline fun <reified T: Any> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * Get arguments passed to this destination
 */
@Suppress("UNCHECKED_CAST")
public fun <T: Any> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {

    // Matching uses exact Class equality, so a subclass of a known args class still falls to the
    // else branch and throws.
    return when(argsClass) {
        AddEditBankAccountScreenDestination.NavArgs::class.java -> AddEditBankAccountScreenDestination.argsFrom(argsContainer)
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!") 
    } as T
}

/**
 * Get arguments passed to this destination
 */
@Suppress("UNCHECKED_CAST")
public fun <T: Any> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {

    return when(argsClass) {
        AddEditBankAccountScreenDestination.NavArgs::class.java -> AddEditBankAccountScreenDestination.argsFrom(argsContainer)
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!") 
    } as T
}

/*
 * Resolves navigation arguments for the security settings destination. The reified inline
 * extensions pass T's class to the non-inline overloads. These accept only
 * SecuritySettingsScreenDestination.NavArgs and hand parsing to that destination's argsFrom.
 */
package com.brivivio.zalratra.securitysettingsimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.securitysettingsimpl.presentation.destinations.SecuritySettingsScreenDestination

/**
 * A function to resolve navigation arguments from the given [SavedStateHandle].
 */
public inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

/**
 * A function resolving navigation arguments from the given [NavBackStackEntry].
 */
public inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

public fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    // The check is exact class equality, so any other class, including a subtype, throws
    // IllegalStateException.
    if (argsClass != SecuritySettingsScreenDestination.NavArgs::class.java) {
        throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
    // The unchecked cast holds because T was just confirmed to be NavArgs.
    @Suppress("UNCHECKED_CAST")
    return SecuritySettingsScreenDestination.argsFrom(argsContainer) as T
}

public fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    if (argsClass != SecuritySettingsScreenDestination.NavArgs::class.java) {
        throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
    @Suppress("UNCHECKED_CAST")
    return SecuritySettingsScreenDestination.argsFrom(argsContainer) as T
}

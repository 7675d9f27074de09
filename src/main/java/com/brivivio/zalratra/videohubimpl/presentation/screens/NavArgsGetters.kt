/*
 * Resolves typed navigation arguments from a SavedStateHandle or a NavBackStackEntry by matching
 * the requested class against the known argument classes. The reified extensions capture T's class
 * and forward to the non-inline function of the same container type, which hands the container to
 * the destination's argsFrom.
 */
package com.brivivio.zalratra.videohubimpl.presentation.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.videohubimpl.presentation.screens.destinations.VideoHubScreenDestination

inline fun <reified T> SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

inline fun <reified T> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: SavedStateHandle
): T {
    // VideoHubScreenDestination.NavArgs is the only class recognised, and any other class throws
    // IllegalStateException through error. The cast is unchecked, but the matched branch already
    // shows that T is that class.
    @Suppress("UNCHECKED_CAST")
    return when (argsClass) {
        VideoHubScreenDestination.NavArgs::class.java -> VideoHubScreenDestination.argsFrom(
            argsContainer
        ) as T
        else -> error(
            "Class $argsClass is not a navigation arguments class!"
        )
    }
}

fun <T> navArgs(
    argsClass: Class<T>,
    argsContainer: NavBackStackEntry
): T {
    // Same dispatch as the SavedStateHandle version, but it reads from the back stack entry.
    @Suppress("UNCHECKED_CAST")
    return when (argsClass) {
        VideoHubScreenDestination.NavArgs::class.java -> VideoHubScreenDestination.argsFrom(
            argsContainer
        ) as T
        else -> error(
            "Class $argsClass is not a navigation arguments class!"
        )
    }
}

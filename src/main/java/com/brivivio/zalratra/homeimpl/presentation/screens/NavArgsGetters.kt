/*
 * Turns a navigation argument class into that destination's parsed arguments, read from a
 * SavedStateHandle or a NavBackStackEntry. The reified extensions pass the class to an internal
 * dispatcher, which matches it against three destinations' NavArgs classes and calls that
 * destination's argsFrom. Any other class throws IllegalStateException, so a new destination with
 * arguments needs a branch in both dispatchers.
 */
package com.brivivio.zalratra.homeimpl.presentation.screens

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.ImpressionDetailScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.PunchFailureScreenDestination
import com.brivivio.zalratra.homeimpl.presentation.screens.destinations.PunchFailureV2ScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec

inline fun <reified T : Any> SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

inline fun <reified T : Any> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

@PublishedApi
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    return when (argsClass) {
        ImpressionDetailScreenDestination.NavArgs::class.java -> {
            ImpressionDetailScreenDestination.argsFrom(argsContainer)
        }

        PunchFailureScreenDestination.NavArgs::class.java -> {
            PunchFailureScreenDestination.argsFrom(argsContainer)
        }

        PunchFailureV2ScreenDestination.NavArgs::class.java -> {
            PunchFailureV2ScreenDestination.argsFrom(argsContainer)
        }

        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T
}

@PublishedApi
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        ImpressionDetailScreenDestination.NavArgs::class.java -> {
            (ImpressionDetailScreenDestination as DestinationSpec<*>).argsFrom(argsContainer)
        }

        PunchFailureScreenDestination.NavArgs::class.java -> {
            (PunchFailureScreenDestination as DestinationSpec<*>).argsFrom(argsContainer)
        }

        PunchFailureV2ScreenDestination.NavArgs::class.java -> {
            (PunchFailureV2ScreenDestination as DestinationSpec<*>).argsFrom(argsContainer)
        }

        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    } as T
}

/*
 * Maps a navigation-arguments class to the destination that parses it, reading the arguments from
 * either a SavedStateHandle or a NavBackStackEntry. The reified inline helpers supply the class so
 * callers only name the type. The two non-inline functions hold identical lookup tables, so both
 * must change together when a destination with arguments is added.
 */
package com.brivivio.zalratra.corepresentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.corepresentation.destinations.LogDetailScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.NotImplementedScreenDestination
import com.brivivio.zalratra.corepresentation.destinations.PctyWebViewScreenDestination

inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * An unlisted class fails with IllegalStateException from error(). The cast to T is unchecked
 * because each branch returns a different NavArgs type.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    @Suppress("UNCHECKED_CAST")
    return when (argsClass) {
        LogDetailScreenDestination.NavArgs::class.java -> LogDetailScreenDestination.argsFrom(argsContainer)
        NotImplementedScreenDestination.NavArgs::class.java -> NotImplementedScreenDestination.argsFrom(argsContainer)
        PctyWebViewScreenDestination.NavArgs::class.java -> PctyWebViewScreenDestination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T

}

fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    @Suppress("UNCHECKED_CAST")
    return when (argsClass) {
        LogDetailScreenDestination.NavArgs::class.java -> LogDetailScreenDestination.argsFrom(argsContainer)
        NotImplementedScreenDestination.NavArgs::class.java -> NotImplementedScreenDestination.argsFrom(argsContainer)
        PctyWebViewScreenDestination.NavArgs::class.java -> PctyWebViewScreenDestination.argsFrom(argsContainer)
        else -> error("Class $argsClass is not a navigation arguments class!")
    } as T

}

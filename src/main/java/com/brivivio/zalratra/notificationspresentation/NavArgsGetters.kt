/*
 * Resolves a requested navigation-arguments class to the destination that can parse it, from
 * either a SavedStateHandle or a NavBackStackEntry. The reified extensions pass T's Java class to
 * the matching non-inline overload, whose when block compares that class by identity.
 */
package com.brivivio.zalratra.notificationspresentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.notificationspresentation.destinations.InformationalNotificationDetailScreenDestination
import com.brivivio.zalratra.notificationspresentation.detail.InformationalNotificationDetailArgs

inline fun <reified T: Any> SavedStateHandle.navArgs(): T {
    return navArgs(T::class.java, this)
}

inline fun <reified T: Any> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

/**
 * Only InformationalNotificationDetailArgs is recognized, so any other class, even a subclass or
 * supertype of it, throws IllegalStateException instead of returning a value.
 */
fun <T: Any> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    return when (argsClass) {
        InformationalNotificationDetailArgs::class.java ->
            InformationalNotificationDetailScreenDestination.argsFrom(argsContainer) as T
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}

fun <T: Any> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        InformationalNotificationDetailArgs::class.java ->
            InformationalNotificationDetailScreenDestination.argsFrom(argsContainer) as T
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}

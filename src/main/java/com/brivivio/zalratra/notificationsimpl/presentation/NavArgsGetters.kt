/*
 * Turns a SavedStateHandle or NavBackStackEntry into a typed navigation argument object. The
 * reified extensions pass T's class to the matching overload. That overload compares the class
 * with the known argument classes and hands the container to that destination's argsFrom. Only
 * InformationalNotificationDetailArgs is matched, and any other class throws
 * IllegalStateException.
 */
package com.brivivio.zalratra.notificationsimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.notificationsimpl.presentation.destinations.InformationalNotificationDetailScreenDestination
import com.brivivio.zalratra.notificationsimpl.presentation.detail.InformationalNotificationDetailArgs

/**
 * @see [InformationalNotificationDetailArgs]
 */
inline fun <reified T : Any> SavedStateHandle.navArgs(): T {
    // Being reified lets callers write navArgs<InformationalNotificationDetailArgs>() without
    // passing the class themselves.
    return navArgs(T::class.java, this)
}

/**
 * @see [InformationalNotificationDetailArgs]
 */
inline fun <reified T : Any> NavBackStackEntry.navArgs(): T {
    return navArgs(T::class.java, this)
}

/**
 * @see [InformationalNotificationDetailArgs]
 */
fun <T : Any?> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    val args = when(argsClass) {
        InformationalNotificationDetailArgs::class.java -> {
            InformationalNotificationDetailScreenDestination.argsFrom(argsContainer)
        }
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
    // The cast holds because this point is only reached through the branch where argsClass is the
    // args class argsFrom returns.
    @Suppress("UNCHECKED_CAST")
    return args as T
}

/**
 * @see [InformationalNotificationDetailArgs]
 */
fun <T : Any?> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    val args = when(argsClass) {
        InformationalNotificationDetailArgs::class.java -> {
            InformationalNotificationDetailScreenDestination.argsFrom(argsContainer)
        }
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
    // Same reasoning as the SavedStateHandle overload: only the matched branch reaches this cast.
    @Suppress("UNCHECKED_CAST")
    return args as T
}

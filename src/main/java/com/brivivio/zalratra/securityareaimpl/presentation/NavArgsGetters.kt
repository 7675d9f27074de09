/*
 * Builds the typed navigation-arguments object for a destination, reading from either a
 * SavedStateHandle or a NavBackStackEntry. Each reified extension passes the requested class and
 * its receiver to the matching internal navArgs overload. That overload matches the class against
 * four NavArgs classes and delegates parsing to that destination's argsFrom. Any other class
 * throws IllegalStateException through error.
 */
package com.brivivio.zalratra.securityareaimpl.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.securityareaimpl.presentation.destinations.HighSecureScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SecurityContainerDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthOtpScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthUpdateContactScreenDestination

/**
 * Example: savedStateHandle.navArgs<HighSecureScreenDestination.NavArgs>(). T alone selects the
 * branch, so it must be stated explicitly or inferred from the assigned type.
 */
@Suppress("ClassName", "RedundantInnerClassModifier", "RedundantVisibilityModifier", "RedundantUnitReturnType", "PrivatePropertyName", "UnusedImport", "UNUSED_EXPRESSION", "UNUSED_VARIABLE", "DEPRECATION")
inline fun <reified T : Any> SavedStateHandle.navArgs(): T =
    navArgs(T::class.java, this)

/**
 * Same lookup for code holding a back stack entry, which is passed on unchanged as the container.
 */
@Suppress("ClassName", "RedundantInnerClassModifier", "RedundantVisibilityModifier", "RedundantUnitReturnType", "PrivatePropertyName", "UnusedImport", "UNUSED_EXPRESSION", "UNUSED_VARIABLE", "DEPRECATION")
inline fun <reified T : Any> NavBackStackEntry.navArgs(): T =
    navArgs(T::class.java, this)

/**
 * PublishedApi lets the public inline functions above call this internal function once they are
 * inlined into callers.
 */
@Suppress("ClassName", "RedundantInnerClassModifier", "RedundantVisibilityModifier", "RedundantUnitReturnType", "PrivatePropertyName", "UnusedImport", "UNUSED_EXPRESSION", "UNUSED_VARIABLE", "DEPRECATION")
@PublishedApi
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T = when (argsClass) {
    // The unchecked cast holds because this branch runs only when argsClass is exactly this
    // destination's NavArgs class.
    SecurityContainerDestination.NavArgs::class.java -> SecurityContainerDestination.argsFrom(argsContainer) as T
    HighSecureScreenDestination.NavArgs::class.java -> HighSecureScreenDestination.argsFrom(argsContainer) as T
    SteppedUpAuthOtpScreenDestination.NavArgs::class.java -> SteppedUpAuthOtpScreenDestination.argsFrom(argsContainer) as T
    SteppedUpAuthUpdateContactScreenDestination.NavArgs::class.java -> SteppedUpAuthUpdateContactScreenDestination.argsFrom(argsContainer) as T
    else -> error("Class $argsClass is not a navigation arguments class!")
}

/**
 * Mirrors the SavedStateHandle overload branch for branch, so a destination added to one when must
 * also be added here.
 */
@Suppress("ClassName", "RedundantInnerClassModifier", "RedundantVisibilityModifier", "RedundantUnitReturnType", "PrivatePropertyName", "UnusedImport", "UNUSED_EXPRESSION", "UNUSED_VARIABLE", "DEPRECATION")
@PublishedApi
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T = when (argsClass) {
    SecurityContainerDestination.NavArgs::class.java -> SecurityContainerDestination.argsFrom(argsContainer) as T
    HighSecureScreenDestination.NavArgs::class.java -> HighSecureScreenDestination.argsFrom(argsContainer) as T
    SteppedUpAuthOtpScreenDestination.NavArgs::class.java -> SteppedUpAuthOtpScreenDestination.argsFrom(argsContainer) as T
    SteppedUpAuthUpdateContactScreenDestination.NavArgs::class.java -> SteppedUpAuthUpdateContactScreenDestination.argsFrom(argsContainer) as T
    else -> error("Class $argsClass is not a navigation arguments class!")
}

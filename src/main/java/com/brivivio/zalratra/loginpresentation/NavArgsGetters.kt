/*
 * Resolves typed navigation arguments for the login screens from either a SavedStateHandle or a
 * NavBackStackEntry. The two reified extensions capture the requested class at the call site and
 * forward to matching lookup functions. Each lookup compares that class against ten argument
 * classes in the same order and asks the owning destination to parse it with argsFrom. Any class
 * not listed in both lookups falls through to an IllegalStateException at runtime.
 */
package com.brivivio.zalratra.loginpresentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.AlreadyRegisteredNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.CreatePasswordScreenNavArgs
import com.brivivio.zalratra.corepresentation.navigation.navargs.registration.MultipleCompanyFoundArgs
import com.brivivio.zalratra.loginpresentation.destinations.AlreadyRegisteredScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.CreatePasswordScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.IdentityScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.LoginScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.LoginWebViewScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.MultipleCompanyFoundScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.PhoneVerificationScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.ResetLoginInfoScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.SsoScreenDestination
import com.brivivio.zalratra.loginpresentation.destinations.UiComponentScreenDestination

/**
 * Because the function is inline with a reified T, T::class.java is substituted at each call site,
 * so callers can write handle.navArgs<Foo>() without passing a Class.
 */
internal inline fun <reified T : Any> SavedStateHandle.navArgs(): T =
    navArgs(T::class.java, this)

/**
 * Same shortcut for a back stack entry; the receiver's static type selects the NavBackStackEntry
 * lookup below.
 */
internal inline fun <reified T : Any> NavBackStackEntry.navArgs(): T =
    navArgs(T::class.java, this)

/**
 * Matching uses exact class equality, not assignability, so a subclass of a listed class finds no
 * branch. For example, SsoScreenDestination.NavArgs::class.java fails the first six checks and
 * returns SsoScreenDestination.argsFrom(argsContainer). The unchecked cast to T is reached only in
 * the matching branch, so it depends on that destination's argsFrom producing an instance of the
 * requested class.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    if (argsClass == PhoneVerificationScreenDestination.NavArgs::class.java) {
        return PhoneVerificationScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == IdentityScreenDestination.NavArgs::class.java) {
        return IdentityScreenDestination.argsFrom(argsContainer) as T
    }
    // This class and the next two come from the shared registration navargs package rather than
    // being nested NavArgs types; if another destination used one of them, only this first
    // matching branch would ever run.
    if (argsClass == CreatePasswordScreenNavArgs::class.java) {
        return CreatePasswordScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == AlreadyRegisteredNavArgs::class.java) {
        return AlreadyRegisteredScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == MultipleCompanyFoundArgs::class.java) {
        return MultipleCompanyFoundScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == UiComponentScreenDestination.NavArgs::class.java) {
        return UiComponentScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == SsoScreenDestination.NavArgs::class.java) {
        return SsoScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == ResetLoginInfoScreenDestination.NavArgs::class.java) {
        return ResetLoginInfoScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == LoginScreenDestination.NavArgs::class.java) {
        return LoginScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == LoginWebViewScreenDestination.NavArgs::class.java) {
        return LoginWebViewScreenDestination.argsFrom(argsContainer) as T
    }
    // Reached for any class without a branch, including destinations in the graph that take no
    // arguments, so an unsupported request fails at runtime rather than at compile time.
    throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
}

/**
 * Mirrors the SavedStateHandle lookup branch for branch; keeping the two lists identical ensures a
 * class resolves to the same destination from either container.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    if (argsClass == PhoneVerificationScreenDestination.NavArgs::class.java) {
        return PhoneVerificationScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == IdentityScreenDestination.NavArgs::class.java) {
        return IdentityScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == CreatePasswordScreenNavArgs::class.java) {
        return CreatePasswordScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == AlreadyRegisteredNavArgs::class.java) {
        return AlreadyRegisteredScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == MultipleCompanyFoundArgs::class.java) {
        return MultipleCompanyFoundScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == UiComponentScreenDestination.NavArgs::class.java) {
        return UiComponentScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == SsoScreenDestination.NavArgs::class.java) {
        return SsoScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == ResetLoginInfoScreenDestination.NavArgs::class.java) {
        return ResetLoginInfoScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == LoginScreenDestination.NavArgs::class.java) {
        return LoginScreenDestination.argsFrom(argsContainer) as T
    }
    if (argsClass == LoginWebViewScreenDestination.NavArgs::class.java) {
        return LoginWebViewScreenDestination.argsFrom(argsContainer) as T
    }
    // Same runtime failure as the SavedStateHandle lookup when no branch matches the requested
    // class.
    throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
}

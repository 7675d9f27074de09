/*
 * Reads typed navigation arguments for three destinations from either a SavedStateHandle or a
 * NavBackStackEntry. Each reified extension captures its type's Class and passes it to the
 * matching non-inline function. That function compares the Class with each destination's NavArgs
 * class and hands the container to that destination's argsFrom. Any other class ends in an
 * IllegalStateException.
 */
package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.ContributionsDetailScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.EventDetailScreenDestination
import com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.destinations.InvestmentDetailScreenDestination

/**
 * The reified T lets a caller write handle.navArgs<SomeNavArgs>() and have the Class token
 * supplied at the call site.
 */
inline fun <reified T : Any> SavedStateHandle.navArgs(): T =
    navArgs(T::class.java, this)

/**
 * Branches are matched by Class equality, so only the exact NavArgs class selects a branch and a
 * subclass falls to the exception. The cast to T is unchecked and holds only because each branch's
 * class equals argsClass.
 */
fun <T : Any?> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    return when (argsClass) {
        InvestmentDetailScreenDestination.NavArgs::class.java -> {
            InvestmentDetailScreenDestination.argsFrom(argsContainer) as T
        }
        ContributionsDetailScreenDestination.NavArgs::class.java -> {
            ContributionsDetailScreenDestination.argsFrom(argsContainer) as T
        }
        EventDetailScreenDestination.NavArgs::class.java -> {
            EventDetailScreenDestination.argsFrom(argsContainer) as T
        }
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}

/**
 * Same as the SavedStateHandle extension, but it reads from a back stack entry.
 */
inline fun <reified T : Any> NavBackStackEntry.navArgs(): T =
    navArgs(T::class.java, this)

/**
 * This mirrors the SavedStateHandle overload branch for branch. A destination added to one when
 * must also be added here, or the other container type will throw for it.
 */
fun <T : Any?> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        InvestmentDetailScreenDestination.NavArgs::class.java -> {
            InvestmentDetailScreenDestination.argsFrom(argsContainer) as T
        }
        ContributionsDetailScreenDestination.NavArgs::class.java -> {
            ContributionsDetailScreenDestination.argsFrom(argsContainer) as T
        }
        EventDetailScreenDestination.NavArgs::class.java -> {
            EventDetailScreenDestination.argsFrom(argsContainer) as T
        }
        else -> throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
    }
}

/*
 * Reads typed navigation arguments for the retirement screens from either a SavedStateHandle or a
 * NavBackStackEntry. Each reified extension captures the requested class as a Class object. It
 * passes that class to the matching non-inline navArgs overload. The overload compares the class
 * against each known NavArgs class and delegates to that destination's argsFrom.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.ContributionDetailScreenDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.ContributionHistoryScreenDestination
import com.brivivio.zalratra.retirementimpl.presentation.screen.destinations.YearPickerScreenDestination

inline fun <reified T> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

inline fun <reified T> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

/**
 * Classes are matched by exact equality, so a subclass or any unlisted type reaches the else
 * branch and throws IllegalStateException. The branch result is then cast to T without a check.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T = when (argsClass) {
    YearPickerScreenDestination.NavArgs::class.java -> YearPickerScreenDestination.argsFrom(argsContainer)
    ContributionDetailScreenDestination.NavArgs::class.java -> ContributionDetailScreenDestination.argsFrom(argsContainer)
    ContributionHistoryScreenDestination.NavArgs::class.java -> ContributionHistoryScreenDestination.argsFrom(argsContainer)
    else -> error("Class $argsClass is not a navigation arguments class!")
} as T

/**
 * Mirrors the SavedStateHandle overload branch for branch, so a NavArgs class added to one when
 * must also be added to the other.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T = when (argsClass) {
    YearPickerScreenDestination.NavArgs::class.java -> YearPickerScreenDestination.argsFrom(argsContainer)
    ContributionDetailScreenDestination.NavArgs::class.java -> ContributionDetailScreenDestination.argsFrom(argsContainer)
    ContributionHistoryScreenDestination.NavArgs::class.java -> ContributionHistoryScreenDestination.argsFrom(argsContainer)
    else -> error("Class $argsClass is not a navigation arguments class!")
} as T

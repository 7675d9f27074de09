/*
 * Reads typed navigation arguments from a SavedStateHandle or a NavBackStackEntry. The reified
 * extensions pass the class to the non-inline overloads, which accept only
 * PeopleFinderScreenDestination.NavArgs.
 */
package com.brivivio.zalratra.peoplefinder.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry

import com.brivivio.zalratra.peoplefinder.presentation.destinations.PeopleFinderScreenDestination

public inline fun <reified T : Any> SavedStateHandle.navArgs(): T = navArgs(T::class.java, this)

public inline fun <reified T : Any> NavBackStackEntry.navArgs(): T = navArgs(T::class.java, this)

public fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
  // Any other class throws IllegalStateException, so the unchecked cast below returns only that
  // NavArgs type.
  if (argsClass != PeopleFinderScreenDestination.NavArgs::class.java) {
    throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
  }
  return PeopleFinderScreenDestination.argsFrom(argsContainer) as T
}

public fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
  if (argsClass != PeopleFinderScreenDestination.NavArgs::class.java) {
    throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
  }
  return PeopleFinderScreenDestination.argsFrom(argsContainer) as T
}

/*
 * Turns a navigation-argument class into that destination's arguments, read from either a
 * SavedStateHandle or a NavBackStackEntry. Both overloads know the same two classes and throw
 * IllegalStateException for any other. The reified extensions at the end take the class from the
 * call site.
 */
package com.brivivio.zalratra.obdavia

import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavBackStackEntry
import com.brivivio.zalratra.obdavia.destinations.ObdaviaDirectDepositScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaScreenDestination

/**
 * The unchecked cast to T holds because each branch calls argsFrom on the destination whose
 * NavArgs class it matched.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: SavedStateHandle): T {
    return when (argsClass) {
        ObdaviaScreenDestination.NavArgs::class.java -> {
            ObdaviaScreenDestination.argsFrom(argsContainer) as T
        }
        ObdaviaDirectDepositScreenDestination.NavArgs::class.java -> {
            ObdaviaDirectDepositScreenDestination.argsFrom(argsContainer) as T
        }
        else -> {
            throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
        }
    }
}

/**
 * This overload has the same two branches as the SavedStateHandle overload, so a class listed in
 * only one of them throws from the other.
 */
fun <T> navArgs(argsClass: Class<T>, argsContainer: NavBackStackEntry): T {
    return when (argsClass) {
        ObdaviaScreenDestination.NavArgs::class.java -> {
            ObdaviaScreenDestination.argsFrom(argsContainer) as T
        }
        ObdaviaDirectDepositScreenDestination.NavArgs::class.java -> {
            ObdaviaDirectDepositScreenDestination.argsFrom(argsContainer) as T
        }
        else -> {
            throw IllegalStateException("Class $argsClass is not a navigation arguments class!")
        }
    }
}

/**
 * Reified overloads take T from the call site, e.g.
 * handle.navArgs<ObdaviaScreenDestination.NavArgs>().
 */
inline fun <reified T : Any> SavedStateHandle.navArgs() = navArgs(T::class.java, this)
inline fun <reified T : Any> NavBackStackEntry.navArgs() = navArgs(T::class.java, this)

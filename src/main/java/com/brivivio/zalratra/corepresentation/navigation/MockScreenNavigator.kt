/*
 * Implements ScreenNavigator for rendering previews: navigation and pop calls do nothing, queries
 * report no bottom-bar destinations and no current match, and navController and direction throw
 * NotImplementedError.
 */
package com.brivivio.zalratra.corepresentation.navigation

import androidx.navigation.NavController
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction

@IgnoreByKover
class MockScreenNavigator : ScreenNavigator {
    /**
     * Lazy, so the error is thrown only when navController is read, not when the navigator is
     * built.
     */
    override val navController: NavController by lazy {
        throw NotImplementedError("Not necessary for rendering previews")
    }
    /**
     * Returns true even though reading navController throws.
     */
    override fun isNavControllerInitialised(): Boolean = true

    override fun navigate(destination: Destination, options: NavigationOptions?) {
        // no-op: not necessary
    }

    /**
     * Gives an empty tab name for every destination.
     */
    override fun getTabName(destination: Destination): String {
        return ""
    }

    override fun direction(destination: Destination): Direction {
        throw NotImplementedError("Not necessary for rendering previews")
    }

    override val bottomNavigationBarDestinations: Set<DestinationSpec<*>> =
        emptySet()

    /**
     * No destination is ever current.
     */
    override fun isCurrentDestination(destination: Destination) =
        false

    override fun navigateUp() {
        // no-op: not necessary
    }

    override fun popUpTo(route: String, inclusive: Boolean) {
        // no-op: not necessary
    }

    override fun popUpTo(destination: DestinationSpec<*>, inclusive: Boolean) {
        // no-op: not necessary
    }

    override fun popUpTo(destination: Destination, inclusive: Boolean) {
        // no-op: not necessary
    }
}

/*
 * Adds typed navigation on top of a NavController, with each implementer turning its own
 * destination type into a compose-destinations Direction through direction(). Every navigate call
 * turns optional NavigationOptions into NavOptions, where clearing the whole back stack takes
 * priority over popping to a parent route. The typed popUpTo falls back to a fresh navigation on a
 * cleared stack.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.annotation.SuppressLint
import androidx.navigation.navOptions
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.Direction

interface AnyScreenNavigator<DestinationType : AnyDestination> : BasicNavigator {

    /**
     * An empty visible-entries list is taken to mean that no screen is showing yet.
     */
    fun isNavControllerInitialised() = navController.visibleEntries.value.isNotEmpty()

    // TODO use direction from compose destinations syntax
    @SuppressLint("RestrictedApi")
    fun navigate(
        direction: Direction,
        options: NavigationOptions? = null,
    ) {
        navController.navigate(
            route = direction.route,
            navOptions = navOptions {
                if (options?.clearBackStack == true) {
                    // Popping inclusively to the graph id removes every entry, so the target ends
                    // up alone on the stack.
                    popUpTo(navController.graph.id) { inclusive = true }
                } else {
                    // parentRoute is used only when the stack is not being cleared, and the
                    // entries above it are popped without saving their state.
                    options?.parentRoute?.let { parentRoute ->
                        popUpTo(parentRoute) {
                            saveState = false
                        }
                    }
                }

                if (options?.launchSingleTop == true) {
                    launchSingleTop = true
                    // Unlike the typed overload, this one always restores saved state on
                    // single-top launches.
                    restoreState = true
                }
            },
        )
    }

    // TODO use direction from compose destinations syntax
    fun navigate(
        destination: DestinationType,
        options: NavigationOptions? = null,
    ) {
        // The predicate always returns true, which matches the Direction overload's behavior.
        navigate(
            destination = destination,
            options = options,
            restoreStateOnLaunchingSingleTop = { true },
        )
    }

    @SuppressLint("RestrictedApi")
    fun navigate(
        destination: DestinationType,
        options: NavigationOptions? = null,
        restoreStateOnLaunchingSingleTop: (destination: DestinationType) -> Boolean,
    ) {
        // Popping first makes the new screen replace the current one instead of stacking on top of
        // it.
        if (options?.clearCurrentScreen == true) {
            navController.popBackStack()
        }
        navController.navigate(
            route = direction(destination).route,
            navOptions = navOptions {
                if (options?.clearBackStack == true) {
                    popUpTo(navController.graph.id) { inclusive = true }
                } else {
                    options?.parentRoute?.let { parentRoute ->
                        popUpTo(parentRoute) {
                            saveState = false
                        }
                    }
                }

                if (options?.launchSingleTop == true) {
                    launchSingleTop = true
                    // Lets callers decide for each destination whether a single-top launch brings
                    // back its saved state.
                    restoreState = restoreStateOnLaunchingSingleTop(destination)
                }
            },
        )
    }

    fun popUpTo(destination: DestinationType, inclusive: Boolean = false) {
        // popBackStack returns false when the route isn't on the stack; in that case the
        // destination is opened on a cleared stack.
        if (!navController.popBackStack(direction(destination).route, inclusive)) {
            navigate(destination, NavigationOptions(clearBackStack = true))
        }
    }

    fun popUpTo(destination: DestinationSpec<*>, inclusive: Boolean = false) {
        // Unlike the typed overload, this has no fallback if the route is missing from the stack.
        navController.popBackStack(destination.route, inclusive)
    }

    // TODO use direction from compose destinations syntax instead of baseRoute
    fun isCurrentDestination(destination: DestinationType): Boolean {
        return navController.currentDestination?.route?.baseRoute() == direction(destination).route.baseRoute()
    }

    // TODO use direction from compose destinations syntax instead of baseRoute
    fun getTabName(destination: DestinationType): String {
        return direction(destination).route.baseRoute()
    }

    // TODO use direction from compose destinations syntax
    fun direction(destination: DestinationType): Direction
}

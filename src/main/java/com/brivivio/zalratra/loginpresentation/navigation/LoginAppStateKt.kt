/*
 * Builds the LoginAppState once and keeps it across recompositions. Each default parameter is
 * built from the one before it: the sheet state feeds the BottomSheetNavigator, the navigator
 * feeds the NavHostController, and the controller feeds the LoginScreenNavigator. Callers who
 * replace one parameter should pass matching later ones.
 */
package com.brivivio.zalratra.loginpresentation.navigation

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.navigation.BottomSheetNavigator
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

/**
 * The default sheet starts hidden and skips the half-expanded stop, so it moves straight between
 * hidden and fully expanded.
 */
@Composable
fun rememberLoginAppState(
    state: ModalBottomSheetState =
        rememberModalBottomSheetState(
            initialValue = ModalBottomSheetValue.Hidden,
            skipHalfExpanded = true,
        ),
    bottomSheetNavigator: BottomSheetNavigator = remember(state) { BottomSheetNavigator(state) },
    navController: NavHostController = rememberNavController(bottomSheetNavigator),
    screenNavigator: LoginScreenNavigator = remember(navController) {
        // Keyed on navController, so a new controller gets a new screen navigator bound to it.
        LoginScreenNavigatorImpl(navController)
    },
): LoginAppState {
    // If any of the four inputs changes, a new LoginAppState is built; otherwise the same instance
    // comes back on each recomposition.
    return remember(state, bottomSheetNavigator, navController, screenNavigator) {
        LoginAppState(bottomSheetNavigator, navController, screenNavigator)
    }
}

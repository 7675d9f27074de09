package com.brivivio.zalratra.corepresentation.navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.NavHostController
import sdk.pendo.io.Pendo

/**
 * A composable effect that registers a [NavHostController] with Pendo for navigation tracking.
 *
 * This effect should be used to capture navigation events in Compose applications using Pendo's
 * analytics and guide functionality. It manages the lifecycle of the navigation controller
 * registration, ensuring proper cleanup when the composable is disposed or paused.
 *
 * ## Lifecycle Behavior
 * The effect responds to lifecycle changes as follows:
 * - **On Resume**: Registers the provided [navController] with [Pendo.setComposeNavigationController]
 * - **On Pause or Dispose**: Clears the registered navigation controller by setting it to null
 *
 * ## Lifecycle Awareness
 * The effect automatically restarts when the [navController] parameter changes, ensuring
 * that navigation controller registration updates when the provided controller instance changes.
 *
 * @param navController The [NavHostController] to be tracked by Pendo for analytics purposes.
 *                      Must be the NavHostController used by your navigation graph.
 */
@Composable
fun PendoNavigationControllerEffect(
    navController: NavHostController
) {
    // Keyed on navController, so passing a different controller clears the old registration and
    // registers the new one.
    LifecycleResumeEffect(navController) {
        Pendo.setComposeNavigationController(navController)

        // Clearing on pause as well as on dispose means Pendo holds this controller only while the
        // lifecycle is resumed.
        onPauseOrDispose {
            Pendo.setComposeNavigationController(null)
        }
    }
}

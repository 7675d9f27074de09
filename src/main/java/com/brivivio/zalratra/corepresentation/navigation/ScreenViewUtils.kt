/*
 * Logs a Firebase Analytics screen-view event each time the receiver NavController reaches a new
 * destination, using that destination's route as the screen name.
 */
package com.brivivio.zalratra.corepresentation.navigation

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavController
import com.google.firebase.analytics.FirebaseAnalytics
import com.brivivio.zalratra.base.injector.scopedKoinInject

@Composable
fun NavController.FirebaseScreenViewObserver() {
    val analytics = scopedKoinInject<FirebaseAnalytics>()

    // Registers the listener only once per composition
    remember {
        apply {
            addOnDestinationChangedListener { _, destination, _ ->
                val bundle = Bundle().apply {
                    // A destination without a route puts a null screen name into the bundle.
                    putString(FirebaseAnalytics.Param.SCREEN_NAME, destination.route)
                }
                analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle)
            }
        }
    }
}

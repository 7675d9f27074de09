/*
 * Runs a supplied event collector on a flow each time the lifecycle reaches STARTED, handing it
 * the snackbar host, context and navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.customfields

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.flow.Flow

internal suspend inline fun <T> Lifecycle.observeEvents(
    source: Flow<T>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    navigator: OnboardingScreenNavigator,
    crossinline collectEvents: suspend (source: Flow<T>, snackbarHostState: SnackbarHostState, context: Context, navigator: OnboardingScreenNavigator) -> Unit
) {
    // Collection is cancelled when the lifecycle falls below STARTED and restarted on return, so
    // events are not handled while the screen is stopped.
    repeatOnLifecycle(Lifecycle.State.STARTED) {
        collectEvents(source, snackbarHostState, context, navigator)
    }
}

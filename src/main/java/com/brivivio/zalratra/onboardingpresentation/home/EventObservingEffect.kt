/*
 * Sends each value from a flow of nullable home events to an OnboardingEventCollector, which is
 * built with the snackbar host, context, navigator, notification permission and view model. The
 * repeatOnLifecycle coroutine scope is passed to the collector as its first argument.
 */
package com.brivivio.zalratra.onboardingpresentation.home

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.flow.Flow

// Collects home events only while the lifecycle is at least STARTED.
@OptIn(ExperimentalPermissionsApi::class)
@Suppress("LongParameterList")
private suspend fun EventObservingEffect(
    lifecycle: Lifecycle,
    source: Flow<OnboardingHomeContract.HomeEvent?>,
    snackbarHostState: SnackbarHostState,
    context: Context,
    navigator: OnboardingScreenNavigator,
    notificationPermission: PermissionState,
    viewModel: OnboardingHomeViewModel,
) {
    // Collection is cancelled each time the lifecycle drops below STARTED and restarts with a
    // fresh collect when it returns. A cold flow is therefore re-collected from its start. This
    // call suspends until the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        source.collect(
            OnboardingEventCollector(
                this,
                snackbarHostState,
                context,
                navigator,
                notificationPermission,
                viewModel,
            )
        )
    }
}

/*
 * Turns view-model UI events into screen effects. An error shows a failure snackbar, navigate-up
 * leaves the screen, and a document event opens the fillable-forms document destination with its
 * deeplink parameters and completion flag. Collection stops when the lifecycle falls below STARTED
 * and restarts from the flow when it returns.
 */
package com.brivivio.zalratra.onboardingpresentation.fillableforms

import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Collects UI events while the lifecycle is at least STARTED, handling each in its own coroutine.
internal suspend fun observeEvents(
    lifecycle: Lifecycle,
    source: Flow<FillableFormsViewModel.UiEvent>,
    snackbarHostState: SnackbarHostState,
    genericErrorMessage: String,
    navigator: OnboardingScreenNavigator
) {
    // repeatOnLifecycle returns only when the lifecycle is destroyed, so the caller stays
    // suspended here until then.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // A child coroutine per event keeps a suspending snackbar from delaying later events.
        source.collect { event ->
            launch {
                when (event) {
                    is FillableFormsViewModel.UiEvent.Error -> {
                        // A null event message falls back to the caller's generic error text.
                        snackbarHostState.showLegacyPctySnackbar(
                            message = event.message ?: genericErrorMessage,
                            type = PctyLegacySnackbarType.Failure
                        )
                    }

                    is FillableFormsViewModel.UiEvent.NavigateUp -> navigator.navigateUp()

                    is FillableFormsViewModel.UiEvent.NavigateToDocument -> navigator.navigate(
                        OnboardingDestinationTo.FillableFormsDocument(
                            deeplinkParams = event.deeplinkParams,
                            isCompleted = event.isCompleted
                        )
                    )
                }
            }
        }
    }
}

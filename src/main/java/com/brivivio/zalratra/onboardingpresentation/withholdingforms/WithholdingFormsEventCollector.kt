/*
 * Turns the withholding-forms screen's UI events into side effects. Events from the flow are
 * collected, and each one starts a child coroutine in the calling scope. That coroutine either
 * sends the navigator to the Symmetry destination with the event's URL, navigates up, or logs and
 * toasts an error message.
 */
package com.brivivio.zalratra.onboardingpresentation.withholdingforms

import android.content.Context
import android.widget.Toast
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.brivivio.zalratra.onboardingpresentation.withholdingforms.WithholdingFormsViewModel.UiEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Suspends until the flow completes, so the caller's scope stays busy while the screen is
 * collecting.
 */
internal suspend fun CoroutineScope.collectWithholdingFormsEvents(
    flow: Flow<PctyUiEvent>,
    context: Context,
    navigator: OnboardingScreenNavigator,
) {
    flow.collect { event ->
        // Each event is handled in its own coroutine so collection is never blocked.
        launch {
            // Every event must be a UiEvent; any other PctyUiEvent subtype throws
            // ClassCastException inside the launched coroutine.
            when (val uiEvent = event as UiEvent) {
                is UiEvent.NavigateToSymmetry -> {
                    navigator.navigate(OnboardingDestinationTo.Symmetry(uiEvent.url))
                }
                is UiEvent.NavigateUp -> {
                    navigator.navigateUp()
                }

                is UiEvent.ShowNonBlockingErrorMessage -> {
                    Timber.d("Delete Action failed: ${uiEvent.message}")
                    // Toast.show needs a thread with a Looper, so the calling scope's dispatcher
                    // must provide one.
                    Toast.makeText(context, uiEvent.message, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }
}

/*
 * Ties UI event collection to the lifecycle so that events are handled only while the screen is at
 * least started.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import android.content.Context
import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.flow.Flow

/** Collects this flow whenever [lifecycle] is at least started. */
internal suspend fun Flow<PctyUiEvent>.observeEventsWhileStarted(
    lifecycle: Lifecycle,
    navigator: OnboardingScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    viewModel: EmploymentEligibilityViewModel
) {
    // Collection starts on reaching STARTED and is cancelled on dropping below it. It restarts on
    // the next start, and this call suspends until the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        // Passes the block's scope so that work the collector launches is cancelled with it.
        observeEvents(this, navigator, snackbarHostState, context, viewModel)
    }
}

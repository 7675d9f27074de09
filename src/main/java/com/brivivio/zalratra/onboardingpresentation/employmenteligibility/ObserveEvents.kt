/*
 * Collects the screen's UI events with an EmploymentEligibilityEventCollector, which receives the
 * scope, navigator, snackbar host, context and view model it needs to act on each event.
 */
package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import android.content.Context
import androidx.compose.material.SnackbarHostState
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

internal suspend fun Flow<PctyUiEvent>.observeEvents(
    scope: CoroutineScope,
    navigator: OnboardingScreenNavigator,
    snackbarHostState: SnackbarHostState,
    context: Context,
    viewModel: EmploymentEligibilityViewModel
) {
    // Suspends until the flow completes or the calling coroutine is cancelled.
    collect(EmploymentEligibilityEventCollector(scope, navigator, snackbarHostState, context, viewModel))
}

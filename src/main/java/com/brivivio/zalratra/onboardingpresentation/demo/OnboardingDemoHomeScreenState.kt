/*
 * Bundles the progress indicator state and the countdown state, which the demo home screen's view
 * model publishes together as one immutable snapshot.
 */
package com.brivivio.zalratra.onboardingpresentation.demo

import com.brivivio.zalratra.onboardingpresentation.components.countdown.CountdownUiState
import com.brivivio.zalratra.onboardingpresentation.components.progressindicator.CircularProgressIndicatorState

data class OnboardingDemoHomeScreenState(
    val progressIndicatorState: CircularProgressIndicatorState,
    val countdownUiState: CountdownUiState
)

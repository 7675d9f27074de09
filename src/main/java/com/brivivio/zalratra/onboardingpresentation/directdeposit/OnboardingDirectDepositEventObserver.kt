/*
 * Turns direct deposit onboarding events into navigation or a snackbar message. It collects the
 * events only while the lifecycle is started.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.flow.Flow

/**
 * Collects [events] while the lifecycle is at least [Lifecycle.State.STARTED].
 *
 * - Success and NavigateBackToChecklist: trigger [OnboardingScreenNavigator.onBackToCheckListClicked].
 * - NavigateHome: triggers [OnboardingScreenNavigator.navigateHome].
 * - Error: surfaces [genericErrorMessage] via the snackbar without navigating.
 */
internal suspend fun Lifecycle.observeOnboardingEvents(
    events: Flow<OnboardingDirectDepositEvent>,
    navigator: OnboardingScreenNavigator,
    snackbarHostState: SnackbarHostState,
    genericErrorMessage: String,
) {
    // Suspends until the lifecycle is destroyed. The collection is cancelled when the lifecycle
    // drops below STARTED and begins again each time it returns to STARTED.
    repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        events.collect { event ->
            when (event) {
                is OnboardingDirectDepositEvent.Success -> {
                    navigator.onBackToCheckListClicked()
                }
                is OnboardingDirectDepositEvent.Error -> {
                    // showSnackbar suspends until the snackbar is dismissed, so the next event is
                    // not handled until then.
                    snackbarHostState.showSnackbar(message = genericErrorMessage)
                }
                OnboardingDirectDepositEvent.NavigateHome -> navigator.navigateHome()
                OnboardingDirectDepositEvent.NavigateBackToChecklist -> {
                    navigator.onBackToCheckListClicked()
                }
            }
        }
    }
}

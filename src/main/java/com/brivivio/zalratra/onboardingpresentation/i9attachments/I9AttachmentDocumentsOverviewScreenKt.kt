/*
 * Forwards UI events from the documents overview view model to the onboarding navigator.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

// Each collected event is handled in its own coroutine launched in the lifecycle scope.
private suspend fun CoroutineScope.collectOverviewEvents(
    uiEventsFlow: Flow<PctyUiEvent>,
    navigator: OnboardingScreenNavigator,
) {
    // Collecting suspends the caller until the flow completes or the scope is cancelled.
    uiEventsFlow.collect { event ->
        launch {
            // An emitted event of any other type fails this cast and throws ClassCastException
            // inside the launched coroutine.
            when (event as I9AttachmentDocumentsOverviewViewModel.UiEvent) {
                is I9AttachmentDocumentsOverviewViewModel.UiEvent.NavigateUp -> {
                    navigator.navigateUp()
                }
            }
        }
    }
}

/*
 * Turns the skills screen's one-off UI events into navigation and snackbar calls while the
 * lifecycle is at least STARTED. Each collected event is cast to UiEvent and handled in its own
 * child coroutine, so a slow handler does not delay collection of later events.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

import androidx.compose.material.SnackbarHostState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarType
import com.brivivio.zalratra.corepresentation.components.showLegacyPctySnackbar
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingDestinationTo
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

internal suspend fun observeSkillsEvents(
    lifecycle: Lifecycle,
    source: Flow<PctyUiEvent>,
    navigator: OnboardingScreenNavigator,
    snackbarHostState: SnackbarHostState,
    genericErrorMessage: String
) {
    // Collection and any launched handlers are cancelled when the lifecycle drops below STARTED
    // and restart on return; this call returns only once the lifecycle is destroyed.
    lifecycle.repeatOnLifecycle(state = Lifecycle.State.STARTED) {
        source.collect { event ->
            launch {
                // Any PctyUiEvent that is not a skills UiEvent makes this cast throw; the sealed
                // type lets the when skip an else branch.
                when (val uiEvent = event as UiEvent) {
                    is UiEvent.NavigateUp -> {
                        navigator.navigateUp()
                    }

                    is UiEvent.SubmitError -> {
                        // A null message falls back to genericErrorMessage.
                        snackbarHostState.showLegacyPctySnackbar(
                            message = uiEvent.message ?: genericErrorMessage,
                            type = PctyLegacySnackbarType.Failure
                        )
                    }

                    is UiEvent.OpenSkillForm ->
                        navigator.navigate(
                            OnboardingDestinationTo.SkillsForm(
                                taskId = uiEvent.taskId,
                                skillKey = uiEvent.skillKey,
                                isEditable = uiEvent.isEditable,
                                isInProgress = uiEvent.isInProgress,
                                taskName = uiEvent.taskName,
                                analyticsName = uiEvent.analyticsName
                            )
                        )
                }
            }
        }
    }
}

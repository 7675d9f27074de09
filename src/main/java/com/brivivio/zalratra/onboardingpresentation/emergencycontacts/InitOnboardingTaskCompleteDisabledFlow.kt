/*
 * Delegates to a mapped uiState, so each collector receives isCompleteButtonDisabled for every
 * UiState the source emits.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class InitOnboardingTaskCompleteDisabledFlow(
    private val uiState: Flow<EmergencyContactsViewModel.UiState>,
) : Flow<Boolean> by uiState.map({ state -> state.isCompleteButtonDisabled })

/*
 * Maps every UiState from uiState to its task's status, emitting null for any state that is not
 * Content rather than skipping it.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class InitOnboardingTaskStatusFlow(
    private val uiState: Flow<EmergencyContactsViewModel.UiState>,
) : Flow<TaskStatus?> by uiState.map({ state ->
    (state as? EmergencyContactsViewModel.UiState.Content)?.task?.taskStatus
})

/*
 * Projects each UI state onto its task status and emits one value per incoming state.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsViewModel.UiState

import kotlinx.coroutines.flow.FlowCollector

class StatusFlowCollector(
    private val downstream: FlowCollector<TaskStatus?>
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        // Non-loaded states, or loaded ones whose i9DocumentsUi is null, emit null instead of
        // being skipped.
        downstream.emit((value as? UiState.Loaded)?.i9DocumentsUi?.status)
    }
}

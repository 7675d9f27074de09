/*
 * Adapts a Boolean collector so that it can receive UI states, forwarding exactly one value for
 * each state received.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsViewModel.UiState

import kotlinx.coroutines.flow.FlowCollector

class CompleteButtonFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<UiState> {
    override suspend fun emit(value: UiState) {
        // Emits true while the complete button is disabled.
        downstream.emit(!value.isCompleteButtonEnabled)
    }
}

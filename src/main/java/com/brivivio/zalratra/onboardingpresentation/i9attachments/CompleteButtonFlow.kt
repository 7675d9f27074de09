/*
 * Turns a flow of UI states into a Boolean flow, one output value for each incoming state.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsViewModel.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class CompleteButtonFlow(
    private val source: Flow<UiState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each call re-collects the source, so separate collectors share no state.
        source.collect(CompleteButtonFlowCollector(collector))
    }
}

/*
 * Derives a nullable task-status flow from UI states, re-collecting the source for every collector
 * and using StatusFlowCollector to pull out each status.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentsViewModel.UiState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StatusFlow(
    private val source: Flow<UiState>
) : Flow<TaskStatus?> {
    override suspend fun collect(collector: FlowCollector<TaskStatus?>) {
        source.collect(StatusFlowCollector(collector))
    }
}

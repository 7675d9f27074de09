/*
 * Wraps a task-detail state flow as a Boolean editability flow and hands the per-item mapping to
 * ContentEditableFlowCollector on every collection.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ContentEditableFlow(
    private val source: Flow<TaskDetailState>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ContentEditableFlowCollector(collector))
    }
}

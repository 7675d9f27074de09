/*
 * Forwards the isContentEditable result of each task-detail state downstream, one emission per
 * state.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable

import kotlinx.coroutines.flow.FlowCollector

class ContentEditableFlowCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<TaskDetailState> {
    override suspend fun emit(value: TaskDetailState) {
        // Returns only after the downstream emit returns, so a slow consumer slows the source.
        downstream.emit(value.isContentEditable())
    }
}

package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import kotlinx.coroutines.flow.FlowCollector

internal class TaskNotCompletedCollector(
    private val downstream: FlowCollector<Boolean>
) : FlowCollector<TaskStatus?> {
    override suspend fun emit(value: TaskStatus?) {
        // A null status gives false; Declined gives true even when isNotCompleted is false for
        // it.
        downstream.emit((value != null && value.isNotCompleted) || value == TaskStatus.Declined)
    }
}

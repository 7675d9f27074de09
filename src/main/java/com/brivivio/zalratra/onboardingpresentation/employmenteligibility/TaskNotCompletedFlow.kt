package com.brivivio.zalratra.onboardingpresentation.employmenteligibility

import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits `true` for each task status of [source] that is not completed or is [TaskStatus.Declined],
 * and `false` otherwise.
 */
internal class TaskNotCompletedFlow(
    private val source: Flow<TaskStatus?>
) : Flow<Boolean> {
    /**
     * Cold flow: every collect starts a new collection of source, and nothing is cached or shared.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(TaskNotCompletedCollector(collector))
    }
}

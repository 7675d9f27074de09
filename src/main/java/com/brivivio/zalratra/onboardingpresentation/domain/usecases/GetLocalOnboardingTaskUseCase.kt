/*
 * Builds the UI model for one onboarding task from locally stored data, and returns null when the
 * task cannot be found. The task detail, the ids of tasks that have draft values and the event are
 * requested concurrently inside one coroutine scope. A missing task can trigger one refresh of the
 * current event's tasks. The event's due date becomes the due-days value, and the draft ids set
 * the draft flag.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingdata.models.data.toTaskContentId
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskDueDays
import com.brivivio.zalratra.onboardingpresentation.domain.model.toDueDays
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toOnboardingTask
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.uimodels.toUi

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.datetime.TimeZone

class GetLocalOnboardingTaskUseCase(
    private val repository: OnboardingRepository,
    private val timeProvider: TimeProvider,
    private val timeZone: TimeZone,
) {
    suspend operator fun invoke(
        taskType: TaskType,
        canRefreshLocalStorage: Boolean = true,
        taskId: String? = null,
    ): OnboardingTaskUi? = coroutineScope {
        val taskDetailRequest = async {
            repository.getTaskDetail(
                taskType.toTaskContentId(),
                taskId
            )
        }
        val draftsRequest = async {
            repository.getTaskIdsThatHaveDraftValues()
        }
        val dueDateRequest = async {
            repository.fetchEvent(false)
        }
        // Waits for all three requests; if any of them throws, coroutineScope cancels the others
        // and the exception propagates to the caller.
        listOf(taskDetailRequest, draftsRequest, dueDateRequest).awaitAll()

        // Task not stored locally: refresh the tasks of the current event and look again
        val taskDetail = taskDetailRequest.await() ?: kotlin.run {
            if (canRefreshLocalStorage) {
                // If the event cannot be fetched, the fallback block yields null, so the whole
                // call returns null without refreshing the tasks.
                val event = repository.fetchEvent().getOrNull() ?: return@run null
                repository.fetchTasks(event.eventId, true)
                repository.getTaskDetail(taskType.toTaskContentId(), taskId)
            } else {
                null
            }
        } ?: return@coroutineScope null

        val event = dueDateRequest.await().getOrNull()


        // Falls back to Today when the event fetch failed or the event has no due date.
        val dueDays = event?.dueDate?.toDueDays(timeProvider, timeZone) ?: TaskDueDays.Today
        val drafts = draftsRequest.await()

        taskDetail
            .toOnboardingTask(
                eventDueDays = dueDays,
                hasDraftValues = drafts.any { taskDetail.eTaskId == it },
                timeProvider = timeProvider,
                timeZone = timeZone,
            )
            .toUi()
    }
}

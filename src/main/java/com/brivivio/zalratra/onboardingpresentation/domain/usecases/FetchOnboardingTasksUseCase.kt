/*
 * Loads an event's tasks and uses a first mapping pass to decide which tasks must lose their saved
 * draft values, deletes those drafts, then maps again with the draft ids that remain. Every
 * mapping sorts tasks by sequence, drops tasks the per-task mapper turns into null, and marks
 * pending personal information tasks as blocked by an unfinished employment eligibility task. The
 * deletion runs before the draft ids are read, so the returned tasks reflect the cleanup.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingdata.models.dto.TaskDto
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.OnboardingTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskDueDays
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.allowDraftValuesForOneToOneTasks
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toOnboardingTask
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isTaskLocked
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.toTaskDetailState
import com.brivivio.zalratra.onboardingpresentation.uimodels.toUi
import kotlinx.datetime.TimeZone
import timber.log.Timber

/**
 * Fetches onboarding tasks and maps them to [OnboardingTask] models, clearing draft values of tasks that should no longer keep them.
 *
 * @param repository onboarding repository
 */
class FetchOnboardingTasksUseCase(
    private val repository: OnboardingRepository,
    private val timeProvider: TimeProvider,
    private val timeZone: TimeZone,
) {

    suspend operator fun invoke(
        eventId: String,
        eventDueDays: TaskDueDays,
        forceRefresh: Boolean,
    ): Result<List<OnboardingTask>> {
        val result = repository.fetchTasks(eventId, forceRefresh = forceRefresh)
        if (result.isSuccess) {
            Timber.d("FetchOnboardingTasksUseCase#invoke: - eventId: $eventId - [result]: ${result.getOrNull()}")
        }

        if (result.isFailure) {
            // The fetch error is passed through unchanged and no draft cleanup happens.
            return Result.failure(result.exceptionOrNull()!!)
        } else {
            val tasks = result.getOrThrow()
            // This pass only feeds the cleanup decision, so every task is mapped as having no
            // drafts.
            val preTransformedTasks = tasks.mapToOnboardingTaskList(taskIdsThatHaveDraftValues = emptyList(), eventDueDays)

            val taskIdsToDelete = mutableListOf<String>()
            // A task keeps its drafts only when its status allows them or its type is in
            // taskTypesToKeepDraftValuesFor, and it is not locked; every other task id is queued
            // for deletion.
            preTransformedTasks.forEach { task ->
                val taskId: String? = if (task.status.allowDraftValuesForOneToOneTasks() || task.type in taskTypesToKeepDraftValuesFor) {
                    val taskUiModel = task.toUi()
                    // Being overdue plays no part in this lock check.
                    val taskState = task.status.toTaskDetailState(
                        isLocked = taskUiModel.isLocked,
                        isAvailable = taskUiModel.isAvailable,
                        isViewOnly = taskUiModel.isViewOnly
                    )
                    // Even a task that qualifies loses its drafts once its detail state is locked.
                    if (taskState.isTaskLocked()) task.id else null
                } else {
                    task.id
                }

                if (taskId != null) {
                    taskIdsToDelete.add(taskId)
                }
            }

            // Delete draft values for tasks that no longer need them.
            if (taskIdsToDelete.isNotEmpty()) {
                // Skipped when nothing is queued, so a list where every task keeps its drafts
                // makes no delete call.
                repository.deleteDraftValues(taskIds = taskIdsToDelete)
            }

            // Read after the delete so the final hasDraftValues flags match what is stored.
            val taskIdsWithDraftValues = repository.getTaskIdsThatHaveDraftValues()
            return Result.success(tasks.mapToOnboardingTaskList(taskIdsWithDraftValues, eventDueDays))
        }
    }

    /**
     * Sorting by sequence first makes the result order follow sequence, and the blocked-state pass
     * runs on the mapped list.
     */
    private fun List<TaskDto>.mapToOnboardingTaskList(
        taskIdsThatHaveDraftValues: List<String>,
        eventDueDays: TaskDueDays,
    ) = sortedBy { it.sequence }
        .mapToUi(
            eventDueDays = eventDueDays,
            taskIdsThatHaveDraftValues = taskIdsThatHaveDraftValues,
            timeProvider = timeProvider,
            timeZone = timeZone
        )
        .mapPendingPersonalInfoBlockedState()
}

/**
 * Task types whose drafts are kept whatever their status, as long as the lock check passes.
 */
internal val taskTypesToKeepDraftValuesFor = listOf(
    TaskType.EmergencyContacts,
    TaskType.Skills,
    TaskType.DirectDeposit,
    TaskType.DirectDepositV2
)

// Pending personal information tasks are blocked by an unfinished employment eligibility task.
internal fun List<OnboardingTask>.mapPendingPersonalInfoBlockedState(): List<OnboardingTask> {
    // Uses the first eligibility task not yet completed; with none, the list is returned as it is.
    val eligibilityTask = firstOrNull {
        it.type == TaskType.EmploymentEligibility && it.status != TaskStatus.Completed
    } ?: return this

    return map {
        if (it.type == TaskType.PersonalInformation && it.status == TaskStatus.Pending) {
            it.copy(blockedBy = eligibilityTask)
        } else {
            it
        }
    }
}

/**
 * hasDraftValues is true when the task's eTaskId appears in the given list, and tasks the mapper
 * returns null for are dropped.
 */
fun List<TaskDto>.mapToUi(
    eventDueDays: TaskDueDays,
    taskIdsThatHaveDraftValues: List<String>,
    timeProvider: TimeProvider,
    timeZone: TimeZone
): List<OnboardingTask> =
    this.mapNotNull {
        it.toOnboardingTask(
            eventDueDays = eventDueDays,
            hasDraftValues = taskIdsThatHaveDraftValues.contains(it.eTaskId),
            timeZone = timeZone,
            timeProvider = timeProvider
        )
    }

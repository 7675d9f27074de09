package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingdata.models.dto.TaskDto
import com.brivivio.zalratra.onboardingpresentation.domain.model.OnboardingTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskDueDays
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toOnboardingTask

import kotlinx.datetime.TimeZone

internal val taskTypesToKeepDraftValuesFor = listOf(
    TaskType.EmergencyContacts,
    TaskType.Skills,
    TaskType.DirectDeposit,
    TaskType.DirectDepositV2
)

// Pending personal information tasks are blocked by an unfinished employment eligibility task.
internal fun List<OnboardingTask>.mapPendingPersonalInfoBlockedState(): List<OnboardingTask> {
    // Only the first unfinished eligibility task becomes the blocker; with none, the same list is
    // returned untouched.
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

fun List<TaskDto>.mapToUi(
    eventDueDays: TaskDueDays,
    taskIdsThatHaveDraftValues: List<String>,
    timeProvider: TimeProvider,
    timeZone: TimeZone
): List<OnboardingTask> =
    this.mapNotNull {
        // mapNotNull drops tasks that toOnboardingTask maps to null, so the result can be shorter
        // than the input. A task has a draft when its eTaskId is in the given list.
        it.toOnboardingTask(
            eventDueDays = eventDueDays,
            hasDraft = taskIdsThatHaveDraftValues.contains(it.eTaskId),
            timeZone = timeZone,
            timeProvider = timeProvider
        )
    }

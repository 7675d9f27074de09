/*
 * Maps a domain onboarding task to its UI model. The task's blockedBy and declinedReason feed the
 * status mapping, which can turn some statuses into Blocked while another task still holds this
 * one up.
 */
@file:JvmName("OnboardingTaskUiKt")

package com.brivivio.zalratra.onboardingpresentation.uimodels

import com.brivivio.zalratra.onboardingpresentation.domain.model.OnboardingTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus

fun OnboardingTask.toUi() = OnboardingTaskUi(
    id = id,
    name = name,
    type = type,
    status = status.toUi(blockedBy, declinedReason),
    isOverdue = isOverdue,
    isLocked = isLocked,
    dueDays = taskDueDays ?: eventDueDays,
    isOptional = isOptional,
    isViewOnly = isViewOnly,
    hasDraftValues = hasDraftValues,
    analyticsName = analyticsName,
)

fun TaskStatus.toUi(
    blockedBy: OnboardingTask?,
    declinedReason: String?,
): TaskStatusUi = when (this) {
    TaskStatus.NotStarted -> checkIfTaskBlocked(blockedBy, false, TaskStatusUi.NotStarted)
    TaskStatus.InProgress -> checkIfTaskBlocked(blockedBy, false, TaskStatusUi.InProgress)
    // Completed, PendingAdminApproval, Declined and Unknown never become Blocked, whatever
    // blockedBy holds.
    TaskStatus.Completed -> TaskStatusUi.Completed
    // A waived task that is still blocked keeps isCompleted true, so the UI model counts it as
    // completed.
    TaskStatus.Waived -> checkIfTaskBlocked(blockedBy, true, TaskStatusUi.Waived)
    TaskStatus.Pending -> checkIfTaskBlocked(blockedBy, false, TaskStatusUi.Pending)
    TaskStatus.PendingAdminApproval -> TaskStatusUi.PendingAdminApproval
    TaskStatus.Declined -> TaskStatusUi.Declined(declinedReason = declinedReason)
    TaskStatus.Unknown -> TaskStatusUi.Unknown
}

private fun checkIfTaskBlocked(
    blockedBy: OnboardingTask?,
    isCompleted: Boolean,
    fallbackStatusIfNotBlocked: TaskStatusUi,
): TaskStatusUi {
    return if (blockedBy != null && blockedBy.status.isBlocking()) {
        TaskStatusUi.Blocked(
            blockedById = blockedBy.id,
            blockedByName = blockedBy.name,
            isCompleted = isCompleted,
        )
    } else {
        fallbackStatusIfNotBlocked
    }
}

/**
 * A prerequisite blocks unless it is completed, waived or awaiting admin approval, and an unknown
 * status counts as blocking.
 */
private fun TaskStatus.isBlocking(): Boolean = when (this) {
    TaskStatus.NotStarted -> true
    TaskStatus.InProgress -> true
    TaskStatus.Pending -> true
    TaskStatus.Declined -> true
    TaskStatus.Unknown -> true
    TaskStatus.Completed -> false
    TaskStatus.Waived -> false
    TaskStatus.PendingAdminApproval -> false
}

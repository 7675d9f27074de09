/*
 * Holds one onboarding task for display, deriving every flag from its status and other fields when
 * the instance is built. A blocked status counts as completed or incomplete according to its own
 * flag.
 */
package com.brivivio.zalratra.onboardingpresentation.uimodels

import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskDueDays

data class OnboardingTaskUi(
    val id: String,
    val name: String,
    val type: TaskType,
    val status: TaskStatusUi,
    val isOverdue: Boolean,
    val isLocked: Boolean,
    val dueDays: TaskDueDays,
    val isOptional: Boolean,
    val isViewOnly: Boolean,
    val hasDraftValues: Boolean,
    val analyticsName: String,
){
    val isCompleted = when (status) {
        is TaskStatusUi.Completed -> true
        is TaskStatusUi.Waived -> true
        is TaskStatusUi.Blocked -> status.isCompleted
        else -> false
    }
    val isWaived = status == TaskStatusUi.Waived
    val isIncomplete = when (status) {
        is TaskStatusUi.NotStarted -> true
        is TaskStatusUi.InProgress -> true
        is TaskStatusUi.Declined -> true
        is TaskStatusUi.Pending -> true
        is TaskStatusUi.Blocked -> !status.isCompleted
        else -> false
    }
    val isPendingApproval = status is TaskStatusUi.PendingAdminApproval
    /**
     * The due date shows only on editable tasks that are incomplete or awaiting admin approval, so
     * completed, waived and unknown statuses hide it.
     */
    val shouldShowDueDate = !isViewOnly && (isIncomplete || isPendingApproval)

    val trailingIcon = when {
        // A locked task awaiting admin approval gets no lock icon, and the lock wins over declined
        // when both hold.
        isLocked && status != TaskStatusUi.PendingAdminApproval -> TrailingIcon.Locked
        status is TaskStatusUi.Declined -> TrailingIcon.Declined
        else -> TrailingIcon.None
    }

    val declinedReason = (status as? TaskStatusUi.Declined)?.declinedReason

    /**
     * Only an optional withholding-forms task is unavailable.
     */
    val isAvailable = !isOptional || type != TaskType.WithholdingForms

    /**
     * Draft values show the tag only while the task is not completed.
     */
    val showInProgressTag = status == TaskStatusUi.InProgress || (hasDraftValues && !isCompleted)
}

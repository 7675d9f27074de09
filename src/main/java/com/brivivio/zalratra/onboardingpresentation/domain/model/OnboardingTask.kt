/*
 * Holds one onboarding task and works out three flags once, when it is built: overdue if either
 * due-days value is Overdue, locked by the rules below, and view-only from its permissions.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.ApproveStatus

data class OnboardingTask(
    val id: String,
    val name: String,
    val type: TaskType,
    val status: TaskStatus,
    val taskPermissions: TaskPermissions?,
    val taskDueDays: TaskDueDays? = null,
    val eventDueDays: TaskDueDays,
    val blockedBy: OnboardingTask?,
    val declinedReason: String?,
    val isOptional: Boolean,
    val hasDraftValues: Boolean,
    val approveStatus: ApproveStatus,
    val analyticsName: String
) {
   val isOverdue: Boolean = taskDueDays is TaskDueDays.Overdue
           || eventDueDays is TaskDueDays.Overdue

   /**
    * The checks run in order, and isOverdue must stay declared above because property initializers
    * run top to bottom; for example, an overdue Completed task that is not Approved still locks
    * through the second branch.
    */
   val isLocked: Boolean = when {
      isCompletedApproved() -> true
      isOverdue && status in listOf(TaskStatus.Completed, TaskStatus.PendingAdminApproval) -> true
      isLockedAfterSubmitting() -> true
      else -> false
   }

   /**
    * Null permissions count as editable.
    */
   val isViewOnly: Boolean = taskPermissions?.isViewOnly ?: false

   private fun isLockedAfterSubmitting(): Boolean =
      type == TaskType.AssetManagement && status.isCompletedOrWaived

   private fun isCompletedApproved(): Boolean =
      status == TaskStatus.Completed && approveStatus == ApproveStatus.Approved
}

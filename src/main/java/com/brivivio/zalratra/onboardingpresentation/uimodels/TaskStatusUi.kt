/*
 * Lists the statuses a task row can show, where only Blocked and Declined carry data.
 */
package com.brivivio.zalratra.onboardingpresentation.uimodels

sealed interface TaskStatusUi {
    data object NotStarted : TaskStatusUi
    data object InProgress : TaskStatusUi
    data object Completed : TaskStatusUi
    data object Waived : TaskStatusUi
    data object Pending : TaskStatusUi
    data object PendingAdminApproval : TaskStatusUi
    data object Unknown : TaskStatusUi
    /**
     * Names the blocking task, and isCompleted is true only when the blocked task was itself
     * waived.
     */
    data class Blocked(
        val blockedById: String,
        val blockedByName: String,
        val isCompleted: Boolean,
    ) : TaskStatusUi
    data class Declined(
        val declinedReason: String?,
    ) : TaskStatusUi
}

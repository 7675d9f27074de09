/*
 * Defines the states a task can be in, each with a numeric statusCode, plus three flags that group
 * those states for callers.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

enum class TaskStatus(val statusCode: Int) {
    NotStarted(statusCode = 0),
    InProgress(statusCode = 4),
    Completed(statusCode = 1),
    Waived(statusCode = 2),
    Pending(statusCode = 3),
    /**
     * PendingAdminApproval, Declined and Unknown all carry -1, so statusCode alone cannot tell
     * these three apart.
     */
    PendingAdminApproval(statusCode = -1),
    Declined(statusCode = -1),
    Unknown(statusCode = -1),
    ;

    val isNotOneToManyActionable: Boolean
        get() =
            when (this) {
                Pending,
                Unknown,
                Declined,
                -> true

                else -> false
            }

    /**
     * Every entry is listed with no else branch, so a new entry fails to compile until it is
     * placed here; Declined and PendingAdminApproval count as not incomplete.
     */
    val isNotCompleted: Boolean
        get() =
            when (this) {
                NotStarted,
                InProgress,
                Pending,
                Unknown,
                -> true

                Declined,
                PendingAdminApproval,
                Waived,
                Completed,
                -> false
            }

    val isCompletedOrWaived: Boolean
        get() =
            when (this) {
                Completed,
                Waived,
                -> true

                else -> false
            }
}

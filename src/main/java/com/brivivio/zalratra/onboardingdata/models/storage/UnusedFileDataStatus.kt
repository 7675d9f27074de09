/*
 * Lists the statuses stored for an unused remote file, which Moshi's enum adapter writes as the
 * snake_case names given below.
 */
package com.brivivio.zalratra.onboardingdata.models.storage

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = false)
enum class UnusedFileDataStatus {
    @Json(name = "to_be_deleted")
    ToBeDeleted,

    @Json(name = "not_linked_to_a_task_deletion_decision_pending")
    NotLinkedToATaskDeletionDecisionPending,

    /**
     * Each deletion-pending state has a saving-in-progress variant, and the linked and not-linked
     * pairs differ only in whether the file belongs to a task.
     */
    @Json(name = "not_linked_to_a_task_deletion_decision_pending_saving_in_progress")
    NotLinkedToATaskDeletionDecisionPendingSavingInProgress,

    @Json(name = "linked_to_a_task_deletion_decision_pending")
    LinkedToATaskDeletionDecisionPending,

    @Json(name = "linked_to_a_task_deletion_decision_pending_saving_in_progress")
    LinkedToATaskDeletionDecisionPendingSavingInProgress,

    @Json(name = "deletion_in_progress")
    DeletionInProgress
}

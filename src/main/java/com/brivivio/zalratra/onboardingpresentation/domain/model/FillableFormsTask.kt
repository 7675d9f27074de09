/*
 * Models a fillable-forms task whose signing status comes from its participants; signStatus looks
 * only at the first participant flagged as the employee.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.model

data class FillableFormsTask(
    val instructionText: String?,
    val documentJobId: String,
    val status: TaskStatus,
    val participants: List<Participant>,
) {
    /**
     * Recomputed on every access from the participants list, so it always matches the current
     * participants.
     */
    val signStatus: SignStatus
        get() = when(participants.firstOrNull { it.isEmployeeParticipant }?.status) {
            Participant.Status.InProgress -> SignStatus.Incomplete
            Participant.Status.Completed -> SignStatus.Completed
            Participant.Status.Ready -> SignStatus.NotStarted
            Participant.Status.Waiting -> SignStatus.Waiting
            // No employee-flagged participant, for example an empty list, reads as NotStarted, the
            // same as Ready.
            null -> SignStatus.NotStarted
        }

    enum class SignStatus {
        NotStarted, Incomplete, Completed, Waiting
    }

    data class Participant(
        val name: String,
        val status: Status,
        val statusText: String,
        val isEmployeeParticipant: Boolean,
    ) {
        enum class Status {
            Ready, InProgress, Waiting, Completed
        }
    }
}

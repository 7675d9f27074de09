/*
 * Converts a fillable-forms DTO into the domain task. The instructions and job id are copied and
 * the task status is derived. Participants are sorted by their order field, and each one is mapped
 * to a display name, a four-value status and an employee flag. The detailed remote statuses
 * collapse into Ready, InProgress, Waiting or Completed.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.dto.FillableFormsDto
import com.brivivio.zalratra.onboardingpresentation.domain.model.FillableFormsTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus

/**
 * sortedBy is stable, so participants with equal order keep their incoming order.
 */
internal fun FillableFormsDto.toDomain(): FillableFormsTask {
    return FillableFormsTask(
        instructionText = eventTask.taskInstructions,
        documentJobId = taskContent.documentJobId,
        status = eventTask.toTaskStatus(),
        participants = taskContent.statusList.sortedBy { it.order }.map(FillableFormsDto.ParticipantStatusDto::toDomain)
    )
}

private fun FillableFormsDto.ParticipantStatusDto.toDomain(): FillableFormsTask.Participant {
    // Falls back to the role name when no person name is available.
    val formattedName = listOfNotNull(
        preferredName?.takeIf { it.isNotBlank() } ?: firstName,
        lastName,
    ).joinToString(separator = " ").takeIf { it.isNotBlank() } ?: roleName.orEmpty()

    val status = status.toDomain()

    val formattedStatusText = statusText.orEmpty()

    // The match ignores case, and a null role name yields false.
    val isEmployee = roleName?.equals("employee participant", ignoreCase = true) == true

    return FillableFormsTask.Participant(
        name = formattedName,
        status = status,
        statusText = formattedStatusText,
        isEmployeeParticipant = isEmployee,
    )
}

private fun FillableFormsDto.StatusDto.toDomain(): FillableFormsTask.Participant.Status {
    return when (this) {
        FillableFormsDto.StatusDto.Ready,
        FillableFormsDto.StatusDto.Viewed,
        FillableFormsDto.StatusDto.Opened,
            -> FillableFormsTask.Participant.Status.Ready

        FillableFormsDto.StatusDto.InProgress,
        FillableFormsDto.StatusDto.DraftSaved,
        FillableFormsDto.StatusDto.SignerConsent,
            -> FillableFormsTask.Participant.Status.InProgress

        // Expired, Closed and Unknown are also shown as Waiting.
        FillableFormsDto.StatusDto.Waiting,
        FillableFormsDto.StatusDto.Expired,
        FillableFormsDto.StatusDto.Closed,
        FillableFormsDto.StatusDto.Unknown,
            -> FillableFormsTask.Participant.Status.Waiting

        FillableFormsDto.StatusDto.Completed,
        FillableFormsDto.StatusDto.Declined,
            -> FillableFormsTask.Participant.Status.Completed
    }
}

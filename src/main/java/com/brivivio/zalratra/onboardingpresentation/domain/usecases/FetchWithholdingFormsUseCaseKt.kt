/*
 * Maps a withholding-forms response to the domain task, deriving a data flag and display state
 * from its content and event task status.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.dto.WithholdingFormsDto
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.model.WithholdingFormsTask

internal fun WithholdingFormsDto.toDomain(): WithholdingFormsTask {
    // True only when the first withholding's employee tax id is non-empty; any null in the chain
    // gives false.
    val hasData = this.taskContent?.taxWithholdings
        ?.firstOrNull()
        ?.employeeTaxId
        ?.isNotEmpty()
        ?: false
    val taskStatus =
        this.eventTask.toTaskStatus()
    // Missing data outranks status: a Completed task with no tax id shows NotStarted.
    val state = when {
        !hasData -> WithholdingFormsTask.State.NotStarted
        taskStatus == TaskStatus.Completed -> WithholdingFormsTask.State.Completed
        else -> WithholdingFormsTask.State.Incomplete
    }

    return WithholdingFormsTask(
        instructionText = this.eventTask.taskInstructions,
        symmetryUrl = this.taskContent?.symmetryUrl,
        taskId = this.eventTask.eTaskId,
        hasExistingTaxData = hasData,
        state = state,
        taskStatus = taskStatus,
    )
}

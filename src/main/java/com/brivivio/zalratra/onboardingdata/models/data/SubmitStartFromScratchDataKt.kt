/*
 * Maps start-from-scratch data to its submit DTO, which holds only the converted form fields.
 */
package com.brivivio.zalratra.onboardingdata.models.data

import com.brivivio.zalratra.onboardingdata.models.dto.StartFromScratchSubmitDto

internal fun SubmitStartFromScratchData.toStartFromScratchSubmitDto(
    taskId: String,
    fullName: String
): StartFromScratchSubmitDto {
    // taskId and fullName go through to toSubmitDtos, and the analytics data is not sent.
    return StartFromScratchSubmitDto(
        fieldsList.toSubmitDtos(taskId = taskId, fullName = fullName),
    )
}

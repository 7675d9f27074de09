/*
 * Sends the start-from-scratch task with the session user's full name, as an update or a new
 * submission.
 */
package com.brivivio.zalratra.onboardingdata.repository

import com.brivivio.zalratra.onboardingdata.models.data.SubmitStartFromScratchData
import com.brivivio.zalratra.onboardingdata.models.data.toStartFromScratchSubmitDto

internal suspend fun submitStartFromScratchTask(
    submitData: SubmitStartFromScratchData,
    taskId: String,
    impl: OnboardingRepositoryImpl,
) {
    val userSession = impl.getUserSessionOrThrow()
    val dto = submitData.toStartFromScratchSubmitDto(
        taskId = taskId,
        fullName = userSession.fullName
    )
    // with(impl) puts the repository's member extension shouldUsePutRequest in scope; true selects
    // the update call.
    if (with(impl) { dto.shouldUsePutRequest() }) {
        impl.api.updateStartFromScratchTask(taskId, dto)
    } else {
        impl.api.submitStartFromScratchTask(taskId, dto)
    }
}

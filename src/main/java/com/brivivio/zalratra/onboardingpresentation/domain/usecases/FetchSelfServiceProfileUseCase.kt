/*
 * Fetches a self-service profile task and turns it into a ProfileSelfServiceTask. The fetch is
 * handed to the repository's fetchFormFieldTask as apiRequest. Inside it, the result of
 * fetchSelfServiceProfile is folded: a failure passes through unchanged, and a success becomes a
 * task whose fields are built by createFields from the event task's properties and the profile
 * content.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.ProfileSelfServiceTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.fetchFormFieldTask

class FetchSelfServiceProfileUseCase(private val onboardingRepository: OnboardingRepository) {
    /**
     * Missing data gets defaults rather than failing. A null eTaskContentProperties gives an empty
     * field list, a null eEmployeeId becomes an empty string, and bioId stays null when the
     * content has no bio.
     */
    suspend operator fun invoke(taskId: String): Result<ProfileSelfServiceTask> =
        onboardingRepository.fetchFormFieldTask(taskId, apiRequest = {
            onboardingRepository.fetchSelfServiceProfile(taskId).fold(
                onSuccess = { result ->
                    ProfileSelfServiceTask(
                        id = result.eventTask.eTaskId,
                        status = result.eventTask.toTaskStatus(),
                        fields = createFields(
                            result.eventTask.xTaskContentId,
                            result.eventTask.eTaskContentProperties ?: emptyList(),
                            result.taskContent,
                        ),
                        employeeId = result.eventTask.eEmployeeId ?: "",
                        instructionalText = result.eventTask.taskInstructions,
                        bioId = result.taskContent.bio?.bioId,
                    ).let { Result.success(it) }
                },
                onFailure = { Result.failure(it) },
            )
        })
}

/*
 * Fetches a start-from-scratch task and maps it to StartFromScratchData, passing the fetch to the
 * repository's fetchFormFieldTask as apiRequest. A repository failure passes through unchanged. A
 * success is converted inside runCatching, so a null body, or an exception thrown while mapping,
 * comes back as a failed Result instead of being thrown.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.models.dto.StartFromScratchDto
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.StartFromScratchData
import com.brivivio.zalratra.onboardingpresentation.domain.model.toTaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.fetchFormFieldTask
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.mapProperties

class FetchStartFromScratchUseCase(private val onboardingRepository: OnboardingRepository) {
    suspend operator fun invoke(taskId: String): Result<StartFromScratchData> =
        onboardingRepository.fetchFormFieldTask(taskId, apiRequest = {
            onboardingRepository.fetchStartFromScratchTask(taskId).fold(
                onSuccess = { result ->
                    // A success without a body is a failure: there is no task to show.
                    runCatching { requireNotNull(result).toStartFromScratchData() }
                },
                onFailure = { Result.failure(it) },
            )
        })

    /**
     * mapProperties is given only the matching rule here, so each field is built by its default
     * builder rather than by toFormField with lookups. A null eTaskContentProperties produces no
     * fields.
     */
    private fun StartFromScratchDto.toStartFromScratchData() = StartFromScratchData(
        id = eventTask.eTaskId,
        status = eventTask.toTaskStatus(),
        instructionalText = eventTask.taskInstructions,
        fields = eventTask.eTaskContentProperties
            .orEmpty()
            .mapProperties(taskContentPropertyMapping = { propertyValueDto, contentPropertyDto ->
                propertyValueDto.eTaskContentPropertyId == contentPropertyDto.eTaskContentPropertyId
            }),
    )
}

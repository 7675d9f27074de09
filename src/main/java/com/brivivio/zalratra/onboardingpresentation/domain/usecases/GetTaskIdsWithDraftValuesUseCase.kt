package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository

/**
 * Ids of the tasks that have draft field values saved on this device.
 */
class GetTaskIdsWithDraftValuesUseCase(
    private val repository: OnboardingRepository,
) {

    suspend operator fun invoke(): List<String> = repository.getTaskIdsThatHaveDraftValues()
}

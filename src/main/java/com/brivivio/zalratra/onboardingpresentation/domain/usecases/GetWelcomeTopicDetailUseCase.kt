package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.onboardingpresentation.domain.model.WelcomeTopic
import com.brivivio.zalratra.onboardingpresentation.domain.model.mapToUi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * One stored welcome topic, updated whenever the stored topics or their read state change. An id
 * that matches no topic emits null.
 */
class GetWelcomeTopicDetailUseCase(
    private val repository: OnboardingRepository,
) {

    operator fun invoke(id: String): Flow<WelcomeTopic?> =
        repository.getWelcomeTopic(id).map { it?.mapToUi() }
}

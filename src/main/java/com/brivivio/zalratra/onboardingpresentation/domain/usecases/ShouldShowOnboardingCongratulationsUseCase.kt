/*
 * Emits whether onboarding congratulations should be shown, recomputed whenever the session or the
 * stored congratulations data changes. The result is true only for a Standard user whose last
 * login was less than 30 days ago.
 */
package com.brivivio.zalratra.onboardingpresentation.domain.usecases

import com.brivivio.zalratra.base.TimeProvider
import com.brivivio.zalratra.onboardingdata.repository.OnboardingRepository
import com.brivivio.zalratra.session.domain.model.UserType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

/**
 * Here 1000*60*60*24 is an Int, 86,400,000, and multiplying by 30L makes the product a Long,
 * 2,592,000,000. That value would not fit in an Int.
 */
private const val SHOW_ONBOARDING_CONGRATULATIONS_THRESHOLD_MILLIS = 1000 * 60 * 60 * 24 * 30L // 30 days

class ShouldShowOnboardingCongratulationsUseCase(
    private val onboardingRepository: OnboardingRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val timeProvider: TimeProvider,
) {
    @OptIn(ExperimentalCoroutinesApi::class)
    operator fun invoke(): Flow<Boolean> = getUserSessionUseCase.getUserSessionFlow().flatMapLatest {
        if (it == null) {
            flowOf(false)
        } else {
            onboardingRepository.getOnboardingCongratulationsData(it.personId)
                .map { data ->
                    if (data == null) {
                        false
                    } else {
                        val currentTimeMillis = timeProvider.now()
                        val lastLoginMillis = data.lastLoginMillis
                        val showOnboardingCongratulations =
                            currentTimeMillis - lastLoginMillis < SHOW_ONBOARDING_CONGRATULATIONS_THRESHOLD_MILLIS
                        return@map it.userType == UserType.Standard && showOnboardingCongratulations
                    }
                }
        }
    }
}

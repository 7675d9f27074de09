package com.brivivio.zalratra.coredata.usecases

import com.brivivio.zalratra.coredata.model.FeatureToggleType
import com.brivivio.zalratra.coredata.repository.ToggleRepository
import com.brivivio.zalratra.coredata.repository.UserSessionRepository

/**
 * Use case for checking if a given feature is enabled.
 */
class IsToggleFeatureEnabledUseCaseImpl(
    private val toggleRepository: ToggleRepository,
    private val userSessionRepository: UserSessionRepository,
) : IsToggleFeatureEnabledUseCase {

    /**
     * After obtaining a user session and its employeeId, this calls isFeatureEnabled() on the
     * toggle repository. Returns false when there is no user session.
     * @param featureToggleType FeatureToggleType
     */
    override suspend operator fun invoke(featureToggleType: FeatureToggleType): Boolean {
        val userSession = userSessionRepository.getUserSession() ?: return false
        // The toggle is looked up by the session's employeeId, and the session is fetched on every
        // call, so the result follows whoever is currently logged in.
        return toggleRepository.isFeatureEnabled(userSession.employeeId, featureToggleType)
    }
}

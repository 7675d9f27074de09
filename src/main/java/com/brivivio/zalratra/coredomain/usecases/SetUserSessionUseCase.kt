package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.UserSession
import com.brivivio.zalratra.coredata.repository.UserSessionRepository

/**
 * Stores the given session through the repository and suspends until that call returns.
 */
class SetUserSessionUseCase(private val userSessionRepository: UserSessionRepository) {
    suspend operator fun invoke(userSession: UserSession) {
        userSessionRepository.setUserSession(userSession)
    }
}

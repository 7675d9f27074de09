/*
 * Invoked like a function, it passes the given session unchanged to the repository's
 * setUserSession and suspends while that call runs.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.repository.UserSessionRepository

class SetUserSessionUseCase(private val userSessionRepository: UserSessionRepository) {
    suspend operator fun invoke(userSession: UserSessionEntity) {
        userSessionRepository.setUserSession(userSession)
    }
}

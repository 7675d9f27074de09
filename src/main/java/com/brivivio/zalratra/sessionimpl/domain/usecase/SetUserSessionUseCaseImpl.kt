/*
 * Passes a new session, or null, straight to the repository's setter.
 */
package com.brivivio.zalratra.sessionimpl.domain.usecase

import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.SetUserSessionUseCase
import com.brivivio.zalratra.sessionimpl.domain.repository.LiteUserSessionRepository

class SetUserSessionUseCaseImpl(private val liteUserSessionRepository: LiteUserSessionRepository) :
    SetUserSessionUseCase {
    override suspend fun invoke(userSession: UserSession?) {
        // Returning the Unit result of setUserSession behaves the same as calling it and returning
        // nothing.
        return liteUserSessionRepository.setUserSession(userSession)
    }
}

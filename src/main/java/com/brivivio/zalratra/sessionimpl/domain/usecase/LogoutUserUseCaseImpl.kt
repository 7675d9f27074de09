/*
 * Forwards a logout request to the repository, passing both arguments through by name.
 */
package com.brivivio.zalratra.sessionimpl.domain.usecase

import com.brivivio.zalratra.authenticationapi.domain.model.LoginMessage
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase
import com.brivivio.zalratra.sessionimpl.domain.repository.LiteUserSessionRepository

class LogoutUserUseCaseImpl(private val liteUserSessionRepository: LiteUserSessionRepository) :
    LogoutUserUseCase {
    /**
     * Explicit values are always passed, so the repository's own defaults of false and null never
     * apply on this path.
     */
    override suspend operator fun invoke(isManualAction: Boolean, message: LoginMessage?) {
        liteUserSessionRepository.logoutUser(isManualAction = isManualAction, message = message)
    }
}

/*
 * Forwards logout to the repository with a flag for user-started logouts, which is false when
 * callers omit it.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.repository.UserSessionRepository

class LogoutUserUseCase(private val userSessionRepository: UserSessionRepository) {
    suspend operator fun invoke(isManualAction: Boolean = false) = userSessionRepository.logoutUser(
        isManualAction = isManualAction,
    )
}

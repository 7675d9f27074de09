/*
 * Asks the QA repository to revoke the refresh token. Only on success does it set the stored
 * session's refresh-token expiration to the current time, and it returns the repository's Result
 * unchanged.
 */
package com.brivivio.zalratra.qadomain.usecases

import com.brivivio.zalratra.base.getNow
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import com.brivivio.zalratra.qadomain.QaRepository

class RevokeRefreshTokenUseCase(
    private val qaRepository: QaRepository,
    private val userSessionRepository: UserSessionRepository
) {

    suspend operator fun invoke(): Result<Unit> = qaRepository.revokeRefreshToken().onSuccess {
        val session = userSessionRepository.getUserSession()
        // With no stored session this is null, and null is what gets written.
        val newSession = session?.copy(refreshTokenExpiration = getNow().toString())
        userSessionRepository.setUserSession(newSession)
    }
}

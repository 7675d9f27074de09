/*
 * Exposes the repository's two refresh operations to callers of RefreshUserSessionUseCase. Each
 * Result is returned unchanged, so handling success and failure stays with the caller.
 */
package com.brivivio.zalratra.sessionimpl.domain.usecase

import com.brivivio.zalratra.session.domain.model.RefreshUserSessionResponse
import com.brivivio.zalratra.session.domain.usecase.RefreshUserSessionUseCase
import com.brivivio.zalratra.sessionimpl.domain.repository.LiteUserSessionRepository

class RefreshUserSessionUseCaseImpl(private val liteUserSessionRepository: LiteUserSessionRepository) :
    RefreshUserSessionUseCase {
    override suspend fun forceRefreshUserSession(): Result<RefreshUserSessionResponse> {
        return liteUserSessionRepository.forceRefreshUserSession()
    }

    /**
     * The repository decides whether a refresh actually runs; nothing here checks the session
     * first.
     */
    override suspend fun refreshUserSessionIfNeeded(): Result<RefreshUserSessionResponse> {
        return liteUserSessionRepository.refreshUserSessionIfNeeded()
    }
}

/*
 * Hands callers of GetUserSessionUseCase the repository's session without caching or mapping it.
 * The flow getter, the changed-flow property and invoke each read straight from
 * LiteUserSessionRepository.
 */
package com.brivivio.zalratra.sessionimpl.domain.usecase

import com.brivivio.zalratra.session.domain.model.UserSession
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import com.brivivio.zalratra.sessionimpl.domain.repository.LiteUserSessionRepository
import kotlinx.coroutines.flow.Flow

class GetUserSessionUseCaseImpl(
    private val liteUserSessionRepository: LiteUserSessionRepository,
) : GetUserSessionUseCase {
    override fun getUserSessionFlow(): Flow<UserSession?> = liteUserSessionRepository.userSessionFlow
    /**
     * The getter reads the repository property on every access instead of storing its own copy.
     */
    override val userSessionChangedFlow: Flow<UserSession?>
        get() = liteUserSessionRepository.userChangedFlow

    override suspend fun invoke(): UserSession? {
        return liteUserSessionRepository.getUserSession()
    }
}

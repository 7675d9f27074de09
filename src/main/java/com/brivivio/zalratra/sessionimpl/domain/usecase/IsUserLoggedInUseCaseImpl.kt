/*
 * Turns the observed session into a Boolean flow that mirrors the session's isUserLoggedIn flag.
 */
package com.brivivio.zalratra.sessionimpl.domain.usecase

import com.brivivio.zalratra.session.domain.usecase.IsUserLoggedInUseCase
import com.brivivio.zalratra.sessionimpl.domain.repository.LiteUserSessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsUserLoggedInUseCaseImpl(
    private val liteUserSessionRepository: LiteUserSessionRepository,
) : IsUserLoggedInUseCase {
    override fun invoke(): Flow<Boolean> {
        // The elvis fallback makes a null session emit false instead of null.
        return liteUserSessionRepository.userSessionFlow.map { userSession ->
            userSession?.isUserLoggedIn ?: false
        }
    }
}

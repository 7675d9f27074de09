/*
 * Passes straight through to the repository's getUserSessionOrThrow, so anything that call throws
 * reaches the caller unchanged; the deprecation points to a nullable alternative.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.repository.UserSessionRepository

@Deprecated("Use nullable `GetUserSessionUseCase` instead and handle null state.")
class GetUserSessionOrThrowUseCase(private val userSessionRepository: UserSessionRepository) {
    suspend operator fun invoke(): UserSessionEntity = userSessionRepository.getUserSessionOrThrow()
}

/*
 * Passes session access straight through to UserSessionRepository in three forms: a one-shot
 * suspend read, a flow of the nullable current session, and a flow of session changes.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.coredata.model.UserSessionEntity
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import kotlinx.coroutines.flow.Flow

class GetUserSessionUseCase(private val userSessionRepository: UserSessionRepository) {
    suspend operator fun invoke(): UserSessionEntity? = userSessionRepository.getUserSession()

    fun getUserSessionFlow(): Flow<UserSessionEntity?> {
        return userSessionRepository.getUserSessionFlow()
    }

    /**
     * Unlike getUserSessionFlow, this flow's element type is non-null, so collectors need no null
     * check.
     */
    fun getUserSessionChangedFlow(): Flow<UserSessionEntity> = userSessionRepository.getUserChangedFlow()
}

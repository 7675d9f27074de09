/*
 * Turns the observed session into a Boolean flow that is true only when the session's
 * isCompanyOrCompanySetAdmin flag is true.
 */
package com.brivivio.zalratra.sessionimpl.domain.usecase

import com.brivivio.zalratra.session.domain.usecase.IsNonEmployeeUseCase
import com.brivivio.zalratra.sessionimpl.domain.repository.LiteUserSessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsNonEmployeeUseCaseImpl(
    private val liteUserSessionRepository: LiteUserSessionRepository,
) : IsNonEmployeeUseCase {
    override fun invoke(): Flow<Boolean> {
        // A null session maps to false, so there is still an emission when no session exists.
        return liteUserSessionRepository.userSessionFlow.map { userSession ->
            userSession?.isCompanyOrCompanySetAdmin ?: false
        }
    }
}

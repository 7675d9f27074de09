/*
 * Reads the current session's refresh token and passes it to QaRepository for revocation,
 * returning that call's Result unchanged.
 */
package com.brivivio.zalratra.qaimpl.domain.usecases

import com.brivivio.zalratra.qaimpl.domain.QaRepository
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class RevokeRefreshTokenUseCase(
    private val qaRepository: QaRepository,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {
    suspend operator fun invoke(): Result<Unit> {
        // A missing session or a missing token both give a failed Result with
        // IllegalStateException instead of throwing, and the repository is not called.
        val refreshToken =
            getUserSessionUseCase()?.refreshToken
                ?: return Result.failure(IllegalStateException("Refresh Token is null"))

        return qaRepository.revokeRefreshToken(refreshToken)
    }
}

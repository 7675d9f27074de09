/*
 * Reports from the session stream whether the refresh token's expiration time still lies ahead.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.base.formatMixedUTCToInstant
import com.brivivio.zalratra.base.isInFuture
import com.brivivio.zalratra.coredata.repository.UserSessionRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

class IsRefreshTokenValidUseCase(private val userSessionRepository: UserSessionRepository) {
    /**
     * Emits null, not false, when there is no session or expiration, or formatMixedUTCToInstant
     * returns null.
     */
    operator fun invoke(): Flow<Boolean?> = userSessionRepository.getUserSessionFlow().map { session ->
        session?.refreshTokenExpiration?.formatMixedUTCToInstant()?.isInFuture()
    }
}

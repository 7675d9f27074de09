/*
 * Declares a conditional and a forced session refresh, each returning a Result holding a
 * RefreshUserSessionResponse or a failure.
 */
package com.brivivio.zalratra.session.domain.usecase

import com.brivivio.zalratra.session.domain.model.RefreshUserSessionResponse

interface RefreshUserSessionUseCase {
    suspend fun refreshUserSessionIfNeeded(): Result<RefreshUserSessionResponse>
    suspend fun forceRefreshUserSession(): Result<RefreshUserSessionResponse>
}

/*
 * Refreshes the token only when there is no session or the session is an onboarding one, and
 * forces the refresh for onboarding users.
 */
package com.brivivio.zalratra.coredomain.usecases

import com.brivivio.zalratra.session.domain.model.UserType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class RefreshTokenForOnboardingUseCase(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val refreshTokenIfNeededUseCase: RefreshTokenIfNeededUseCase,
) {
    suspend operator fun invoke(): Boolean {
        val user = getUserSessionUseCase()
        if (user != null && user.userType != UserType.Onboarding) {
            return false
        }
        // With no session this passes false, so the delegate only records the version code and
        // returns true.
        return refreshTokenIfNeededUseCase(user?.userType == UserType.Onboarding)
    }
}

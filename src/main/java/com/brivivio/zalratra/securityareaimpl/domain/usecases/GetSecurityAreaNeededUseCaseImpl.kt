/*
 * Decides which security check, if any, a route needs before it can be shown. Stepped-up areas
 * take priority over everything else. Otherwise the session's login time and the expiration period
 * decide between no check and a HighSecure check.
 */
package com.brivivio.zalratra.securityareaimpl.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.GetUserSessionExpirationPeriodUseCase
import com.brivivio.zalratra.coredomain.usecases.IsUserLoginTimeValidUseCase
import com.brivivio.zalratra.securityarea.domain.GetSecurityAreaNeededUseCase
import com.brivivio.zalratra.securityarea.domain.SecurityAreaType
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

class GetSecurityAreaNeededUseCaseImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getUserSessionExpirationPeriodUseCase: GetUserSessionExpirationPeriodUseCase,
    private val isUserLoginTimeValidUseCase: IsUserLoginTimeValidUseCase,
    private val isSteppedUpAuthAreaUseCase: IsSteppedUpAuthAreaUseCase

) : GetSecurityAreaNeededUseCase {
    override suspend operator fun invoke(route: String?): SecurityAreaType {
        val userSession = getUserSessionUseCase.invoke()
        // With no session or no login timestamp, the login time falls back to 0, and that value is
        // still passed to the validity check.
        val loginTime = userSession?.loginTimestamp?.toLong() ?: 0
        val expirationPeriod = getUserSessionExpirationPeriodUseCase.invoke()
        // A null route skips the stepped-up lookup, because let does not run and null compared
        // with true is false. Such a route then goes straight to the login-time check.
        if (route?.let { isSteppedUpAuthAreaUseCase.invoke(it) } == true) {
            return SecurityAreaType.Required.SteppedUpAuthentication
        }
        return if (isUserLoginTimeValidUseCase.invoke(
                loginTime,
                expirationPeriod,
            )
        ) {
            SecurityAreaType.NotRequired
        } else {
            SecurityAreaType.Required.HighSecure
        }
    }
}

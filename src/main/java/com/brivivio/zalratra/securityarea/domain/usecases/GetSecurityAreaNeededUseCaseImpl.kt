/*
 * Decides which security area a route needs by combining the stored session's login time, the
 * session expiration period and the stepped-up route check. A stepped-up match always wins.
 * Otherwise a login time still judged valid needs no extra security, and anything else requires
 * the high-secure area.
 */
package com.brivivio.zalratra.securityarea.domain.usecases

import com.brivivio.zalratra.coredomain.usecases.GetUserSessionExpirationPeriodUseCase
import com.brivivio.zalratra.coredomain.usecases.GetUserSessionUseCase
import com.brivivio.zalratra.coredomain.usecases.IsUserLoginTimeValidUseCase
import com.brivivio.zalratra.securityarea.api.domain.GetSecurityAreaNeededUseCase
import com.brivivio.zalratra.securityarea.api.domain.SecurityAreaType

internal class GetSecurityAreaNeededUseCaseImpl(
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getUserSessionExpirationPeriodUseCase: GetUserSessionExpirationPeriodUseCase,
    private val isUserLoginTimeValidUseCase: IsUserLoginTimeValidUseCase,
    private val isSteppedUpAuthAreaUseCase: IsSteppedUpAuthAreaUseCase
): GetSecurityAreaNeededUseCase {

    override suspend operator fun invoke(route: String?): SecurityAreaType {
        // A missing session or login timestamp becomes 0, and that 0 is what the validity check
        // receives as the login time.
        val loginTimestamp = getUserSessionUseCase()?.loginTimestamp?.toLong() ?: 0L
        val expirationPeriod = getUserSessionExpirationPeriodUseCase()
        // A null route never needs stepped-up authentication, so the menu lookup is skipped.
        val steppedUpAuthAreaNeeded = route?.let { isSteppedUpAuthAreaUseCase(it) } ?: false
        return if (steppedUpAuthAreaNeeded){
            SecurityAreaType.Required.SteppedUpAuthentication
        } else if (isUserLoginTimeValidUseCase(loginTimestamp, expirationPeriod)) {
            SecurityAreaType.NotRequired
        } else {
            SecurityAreaType.Required.HighSecure
        }
    }
}

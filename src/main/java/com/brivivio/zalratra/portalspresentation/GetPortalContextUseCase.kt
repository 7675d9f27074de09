/*
 * Builds the PortalContext for the portal's Preheating path. It joins the current user session
 * with the company code, the selected API environment, the device UUID and the portal claims.
 * Every call reads each of these sources again.
 */
package com.brivivio.zalratra.portalspresentation

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.portalsdata.PortalContext
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase

internal class GetPortalContextUseCase(
    private val getCurrentCompanyCodeUseCase: GetCurrentCompanyCodeUseCase,
    private val getPortalClaimsUseCase: GetPortalClaimsUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val androidUuidProvider: AndroidUuidProvider,
    private val getUserSessionUseCase: GetUserSessionUseCase,
) {
    /**
     * Returns null when there is no user session, and the other use cases are then not called.
     */
    suspend operator fun invoke(): PortalContext? {
        val session = getUserSessionUseCase()
        return session?.let { userSession ->
            Logger.info("", LogCategory.Portal)
            // Prefers the current company code over the session's own, so session code A with
            // current code B gives B. copy leaves the original session unchanged.
            val userSessionCompanyCode = userSession.copy(companyCode = getCurrentCompanyCodeUseCase.getCompanyCode() ?: userSession.companyCode)
            PortalContext.getContext(
                userSession = userSessionCompanyCode,
                apiEnvironment = getSelectedApiEnvironmentUseCase.getSelectedEnvironment(),
                portalPath = PortalPath.Preheating,
                deviceUuid = androidUuidProvider.provideAndroidUuid(),
                claims = getPortalClaimsUseCase.invoke(),
            )
        }
    }
}

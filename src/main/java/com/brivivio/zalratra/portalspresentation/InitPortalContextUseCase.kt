/*
 * Builds the initial portal context from a caller-supplied user session and passes it to the
 * portal service. The same company-code merge and context fields are used as in the revision-gated
 * rebuild, but this runs unconditionally and suspends instead of blocking.
 */
package com.brivivio.zalratra.portalspresentation

import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.portalsdata.PortalContext
import com.brivivio.zalratra.portalspresentation.mainComponents.PortalService
import com.brivivio.zalratra.session.domain.model.UserSession

class InitPortalContextUseCase(
    private val portalService: PortalService,
    private val getCurrentCompanyCodeUseCase: GetCurrentCompanyCodeUseCase,
    private val getPortalClaimsUseCase: GetPortalClaimsUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val androidUuidProvider: AndroidUuidProvider
) {

    suspend operator fun invoke(userSession: UserSession) {
        val companyCode = getCurrentCompanyCodeUseCase.getCompanyCode()
        // copy changes only companyCode. A null current code leaves the session's value, so "A"
        // stays "A", and a current "B" replaces it.
        val updatedUserSession = userSession.copy(
            companyCode = companyCode ?: userSession.companyCode
        )

        // The environment, device UUID and claims are all read at call time, and the portal path
        // is fixed to Preheating.
        portalService.setInitialContext(
            context = PortalContext.getContext(
                userSession = updatedUserSession,
                apiEnvironment = getSelectedApiEnvironmentUseCase.getSelectedEnvironment(),
                portalPath = PortalPath.Preheating,
                deviceUuid = androidUuidProvider.provideAndroidUuid(),
                claims = getPortalClaimsUseCase()
            )
        )
    }
}

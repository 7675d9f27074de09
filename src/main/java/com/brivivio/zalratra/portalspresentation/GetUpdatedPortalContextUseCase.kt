/*
 * Rebuilds the portal context only when the user session data revision has changed, after merging
 * the current company code into the session. The revision callback assigns the result to a local
 * var, and invoke returns it. Because runBlocking is used inside the callback, invoke blocks its
 * calling thread until the session, environment and claims lookups finish.
 */
package com.brivivio.zalratra.portalspresentation

import com.brivivio.zalratra.coredata.AndroidUuidProvider
import com.brivivio.zalratra.coredata.model.DataRevisionType
import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.usecases.GetCurrentCompanyCodeUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.coredomain.usecases.HasNewerRevisionUseCase
import com.brivivio.zalratra.portalsdata.PortalContext
import com.brivivio.zalratra.session.domain.usecase.GetUserSessionUseCase
import kotlinx.coroutines.runBlocking

internal class GetUpdatedPortalContextUseCase(
    private val getCurrentCompanyCodeUseCase: GetCurrentCompanyCodeUseCase,
    private val getUserSessionUseCase: GetUserSessionUseCase,
    private val getPortalClaimsUseCase: GetPortalClaimsUseCase,
    private val hasNewerRevisionUseCase: HasNewerRevisionUseCase,
    private val getSelectedApiEnvironmentUseCase: GetSelectedApiEnvironmentUseCase,
    private val androidUuidProvider: AndroidUuidProvider
) {

    // Returns null when the user session data revision has not changed.
    operator fun invoke(): PortalContext? {
        // Stays null unless the callback below runs and assigns it, so null means no rebuild
        // happened.
        var portalContext: PortalContext? = null

        hasNewerRevisionUseCase.ifRevisionChanged(
            DataRevisionType.UserSessionData,
            true
        ) {
            runBlocking {
                // A missing session throws IllegalStateException through runBlocking and out of
                // invoke, rather than returning null.
                val userSession = getUserSessionUseCase()
                    ?: error("User Session is not ready")
                val companyCode = getCurrentCompanyCodeUseCase.getCompanyCode()
                // A non-null current company code replaces the session's own code, and null keeps
                // it. For example, session "A" with current "B" becomes "B", while session "A"
                // with current null stays "A".
                val updatedUserSession = userSession.copy(
                    companyCode = companyCode ?: userSession.companyCode
                )

                portalContext = PortalContext.getContext(
                    userSession = updatedUserSession,
                    apiEnvironment = getSelectedApiEnvironmentUseCase.getSelectedEnvironment(),
                    portalPath = PortalPath.Preheating,
                    deviceUuid = androidUuidProvider.provideAndroidUuid(),
                    claims = getPortalClaimsUseCase()
                )
            }
        }
        return portalContext
    }
}

/*
 * Exposes the security area's navigation graph and turns each SecurityArea destination into a
 * Direction by delegating to SecurityAreaRouter, so this provider holds no routing logic of its
 * own.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.navigation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.securityarea.presentation.SecurityAreaDestinationProvider
import com.brivivio.zalratra.securityareaimpl.presentation.SecurityareaNavGraph
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.NavGraphSpec

/**
 * SecurityAreaDestinationProviderImpl provides navigation implementation details for [securityarea]
 */
internal class SecurityAreaDestinationProviderImpl : SecurityAreaDestinationProvider {
    override val navGraph: NavGraphSpec
        get() = SecurityareaNavGraph

    /**
     * Any routing change belongs in SecurityAreaRouter, since this method only forwards to it.
     */
    override fun getDirection(destination: DestinationTo.SecurityArea): Direction =
        SecurityAreaRouter.direction(destination)
}

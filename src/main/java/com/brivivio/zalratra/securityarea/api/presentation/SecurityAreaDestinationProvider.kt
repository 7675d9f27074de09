package com.brivivio.zalratra.securityarea.api.presentation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.NavGraphSpec

/**
 * Provides the security area destinations and nav graph to other modules.
 */
public interface SecurityAreaDestinationProvider {
    /**
     * Callers navigate with the returned Direction, which resolves only where navGraph is part of
     * the host graph.
     */
    public fun getDirection(destination: DestinationTo.SecurityArea): Direction
    public val navGraph: NavGraphSpec
}

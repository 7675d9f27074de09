/*
 * Supplies the security area's navigation graph and turns a security-area destination request into
 * a concrete Direction to navigate to.
 */
package com.brivivio.zalratra.securityarea.presentation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.ramcosta.composedestinations.spec.Direction
import com.ramcosta.composedestinations.spec.NavGraphSpec

interface SecurityAreaDestinationProvider {
    val navGraph: NavGraphSpec
    fun getDirection(destination: DestinationTo.SecurityArea): Direction
}

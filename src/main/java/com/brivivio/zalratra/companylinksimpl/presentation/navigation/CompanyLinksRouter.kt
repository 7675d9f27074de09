/*
 * Resolves this module's navigation targets into Compose Destinations directions. The Root target
 * opens the company links screen with no arguments, and because the when has no else branch, each
 * new target must be mapped here.
 */
package com.brivivio.zalratra.companylinksimpl.presentation.navigation

import com.brivivio.zalratra.companylinksimpl.presentation.destinations.CompanyLinksScreenDestination
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.ramcosta.composedestinations.spec.Direction

object CompanyLinksRouter : ModuleRouter<DestinationTo.CompanyLinks> {

    override fun direction(destination: DestinationTo.CompanyLinks): Direction = when (destination) {
        DestinationTo.CompanyLinks.Root -> CompanyLinksScreenDestination()
    }
}

/*
 * Turns each portal navigation destination into the Compose Destinations direction that opens its
 * screen. Destinations that carry data pass it on as screen arguments, and destinations without
 * arguments map straight to the screen's destination object.
 */
package com.brivivio.zalratra.portalspresentation

import com.brivivio.zalratra.coredata.portals.PortalPath
import com.brivivio.zalratra.coredata.portals.PortalRoute
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.portalspresentation.screens.destinations.KnowledgeBaseScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PayScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PeopleScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.RecruitmentDetailScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.TaxPeakArticleScreenDestination
import com.ramcosta.composedestinations.spec.Direction

/**
 * A stateless singleton, so one instance can serve every portal navigation request.
 */
object PortalsRouter : ModuleRouter<DestinationTo.Portals> {
    /**
     * TimeOffStatusList has no screen of its own. It reuses the generic portal screen with a route
     * built from PortalPath.TimeOffStatusList and leaves that screen's other arguments at their
     * defaults.
     */
    override fun direction(destination: DestinationTo.Portals): Direction = when (destination) {
        is DestinationTo.Portals.Screen -> PortalScreenDestination(
            portalRoute = destination.portalRoute,
            jsonExtraData = destination.jsonExtraData,
            useInnerSecurity = destination.useInnerSecurity,
        )

        is DestinationTo.Portals.KnowledgeBase -> KnowledgeBaseScreenDestination

        is DestinationTo.Portals.People -> PeopleScreenDestination

        is DestinationTo.Portals.Pay -> PayScreenDestination(
            useInnerSecurity = destination.useInnerSecurity,
        )

        is DestinationTo.Portals.RecruitmentDetails -> RecruitmentDetailScreenDestination(destination.args)

        is DestinationTo.Portals.TaxPeakArticle -> TaxPeakArticleScreenDestination

        is DestinationTo.Portals.TimeOffStatusList -> PortalScreenDestination(
            portalRoute = PortalRoute(
                portalPath = PortalPath.TimeOffStatusList,
            ),
        )
    }
}

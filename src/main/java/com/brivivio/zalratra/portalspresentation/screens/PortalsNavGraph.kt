/*
 * Declares the portals navigation graph under the route "portals", starting at the portal screen.
 * Its eleven destinations cover the portal, camera, signature, tax, recruitment, pay, people and
 * knowledge base screens. They are indexed by their own route strings so the navigation library
 * can look each one up.
 */
package com.brivivio.zalratra.portalspresentation.screens

import com.brivivio.zalratra.portalspresentation.screens.destinations.KnowledgeBaseScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PayScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PeopleScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalAddSignatureScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalCameraScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalSignatureAgreementScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.PortalSignatureDrawScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.RecruitmentDetailScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.TaxPeakArticleScreenDestination
import com.brivivio.zalratra.portalspresentation.screens.destinations.TaxProviderScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object PortalsNavGraph : NavGraphSpec {

    override val route: String = "portals"

    /**
     * The start route must be one of the listed destinations, and PortalScreenDestination is.
     */
    override val startRoute: Route = PortalScreenDestination

    /**
     * associateBy keeps the last destination for a repeated route, so each destination needs a
     * distinct route or the earlier one drops out of the map.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(
        TaxPeakArticleScreenDestination,
        PortalCameraScreenDestination,
        PortalScreenDestination,
        PortalSignatureDrawScreenDestination,
        PortalAddSignatureScreenDestination,
        PortalSignatureAgreementScreenDestination,
        RecruitmentDetailScreenDestination,
        PayScreenDestination,
        PeopleScreenDestination,
        TaxProviderScreenDestination,
        KnowledgeBaseScreenDestination,
    ).associateBy { it.route }
}

/*
 * Declares the onboarding root graph, which starts at OnboardingNavGraph and nests both that graph
 * and the security-area graph passed in. NotImplementedScreenDestination is its only direct
 * destination.
 */
package com.brivivio.zalratra.onboardingpresentation.navigation

import com.brivivio.zalratra.corepresentation.destinations.NotImplementedScreenDestination
import com.brivivio.zalratra.onboardingpresentation.OnboardingNavGraph
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec

class OnboardingRootNavGraph(securityAreaNavGraph: NavGraphSpec) : NavGraphSpec {
    override val route = "onboarding_root"

    /**
     * associateBy keys each destination by its route, so an entry sharing a route with an earlier
     * one would replace it.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(
        NotImplementedScreenDestination,
    ).associateBy { it.route }

    override val startRoute = OnboardingNavGraph

    override val nestedNavGraphs: List<NavGraphSpec> = listOf(OnboardingNavGraph, securityAreaNavGraph)
}

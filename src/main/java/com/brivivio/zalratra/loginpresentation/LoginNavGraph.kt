/*
 * Defines the navigation graph named "login" as a singleton NavGraphSpec for the Compose
 * Destinations library. It gives the graph's own route, the destination it opens on, and a map
 * from each member destination's route string to its spec. All three values are fixed when the
 * object is first initialized and never change afterward.
 */
package com.brivivio.zalratra.loginpresentation

import com.brivivio.zalratra.loginpresentation.destinations.LoginScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

public object LoginNavGraph : NavGraphSpec {
    /**
     * This is the route of the nested graph itself, separate from the route strings of the
     * destinations inside it; navigating to "login" enters the graph at startRoute.
     */
    override val route: String = "login"

    /**
     * LoginScreenDestination is also listed in destinationsByRoute below, so the start screen
     * resolves by route like any other member.
     */
    override val startRoute: Route = LoginScreenDestination

    /**
     * associateBy keys each spec by its route and keeps list order; if two destinations shared a
     * route, the later one would silently replace the earlier, leaving one entry per distinct
     * route.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(
		com.brivivio.zalratra.loginpresentation.destinations.PhoneScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.PhoneVerificationScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.NoMatchEmployeeRecordScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.IdentityScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.CreatePasswordScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.AlreadyRegisteredScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.MultipleCompanyFoundScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.LoginTermsAndConditionsScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.FeedbackScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.UiComponentScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.UiComponentsScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.SsoScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.WebLoginHelpScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.ResetLoginInfoScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.BiometricScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.FeatureFlagsScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.LoginScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.LoginWebViewScreenDestination,
		com.brivivio.zalratra.loginpresentation.destinations.LoginHelpScreenDestination
    ).associateBy { it.route }
}

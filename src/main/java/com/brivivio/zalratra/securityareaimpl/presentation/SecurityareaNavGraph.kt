/*
 * Declares the "securityarea" navigation graph as a Compose Destinations NavGraphSpec. It gives
 * the graph's own route, the destination opened first, and a route-keyed lookup of the nine
 * destinations registered in it.
 */
package com.brivivio.zalratra.securityareaimpl.presentation

import com.brivivio.zalratra.securityareaimpl.presentation.destinations.BiometricScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.HighSecureScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SecurityContainerDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthBottomSheetFlowDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthContactMethodsScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthFlowDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthFullScreenModalFlowDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthOtpScreenDestination
import com.brivivio.zalratra.securityareaimpl.presentation.destinations.SteppedUpAuthUpdateContactScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

@Suppress("ClassName")
public object SecurityareaNavGraph : NavGraphSpec {
    /**
     * Route string identifying the graph as a whole.
     */
    override val route: String = "securityarea"

    /**
     * Entering the graph opens SecurityContainerDestination, which is also listed in
     * destinationsByRoute below.
     */
    override val startRoute: Route = SecurityContainerDestination

    /**
     * Built once when the object initialises. associateBy keys each destination by its route, so
     * two destinations sharing a route would keep only the later one.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(
        SecurityContainerDestination,
        BiometricScreenDestination,
        HighSecureScreenDestination,
        SteppedUpAuthContactMethodsScreenDestination,
        SteppedUpAuthBottomSheetFlowDestination,
        SteppedUpAuthFullScreenModalFlowDestination,
        SteppedUpAuthFlowDestination,
        SteppedUpAuthOtpScreenDestination,
        SteppedUpAuthUpdateContactScreenDestination
    ).associateBy {
        it.route
    }

}

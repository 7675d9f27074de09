/*
 * Describes the navigation graph whose route is "obdavia". Its start route is the home
 * destination, and its route map holds six typed destinations so the navigation library can turn a
 * route string into its spec.
 */
package com.brivivio.zalratra.obdavia

import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraAccessRequiredScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaCameraScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaDirectDepositScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaHomeScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaProfileScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaScreenDestination
import com.brivivio.zalratra.obdavia.destinations.ObdaviaTypedDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object ObdaviaNavGraph : NavGraphSpec {
    override val route: String = "obdavia"

    override val startRoute: Route = ObdaviaHomeScreenDestination

    /**
     * associateBy keys each destination by its route. If two destinations shared a route, the
     * later one in the list would replace the earlier one.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf<ObdaviaTypedDestination<*>>(
            ObdaviaScreenDestination,
            ObdaviaHomeScreenDestination,
            ObdaviaCameraScreenDestination,
            ObdaviaProfileScreenDestination,
            ObdaviaCameraAccessRequiredScreenDestination,
            ObdaviaDirectDepositScreenDestination,
        ).associateBy { it.route }
}

/*
 * Declares the payroll navigation graph for Compose Destinations. It sets the graph's own route,
 * the home screen as the start destination, and a map from route string to each of its nine
 * destinations.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchDetailScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchesScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollCashRequirementsScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollChecksScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollDetailScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollHomeScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollSubmitScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsFilterScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTotalsScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollTypedDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object PayrollNavGraph : NavGraphSpec {
    override val route: String = "payroll"

    /**
     * Navigating to the graph opens this destination first, so it must also be one of the entries
     * in destinationsByRoute below.
     */
    override val startRoute: Route = PayrollHomeScreenDestination

    /**
     * The list is typed as PayrollTypedDestination so that every entry exposes route. associateBy
     * then keys each entry by that string. If two destinations shared a route, the later one in
     * the list would replace the earlier and leave a single map entry for that route.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> =
        listOf<PayrollTypedDestination<*>>(
            PayrollSubmitScreenDestination,
            PayrollHomeScreenDestination,
            PayrollChecksScreenDestination,
            PayrollTotalsScreenDestination,
            PayrollBatchesScreenDestination,
            PayrollCashRequirementsScreenDestination,
            PayrollDetailScreenDestination,
            PayrollTotalsFilterScreenDestination,
            PayrollBatchDetailScreenDestination
        ).associateBy {
            // Keys are the destinations' own route strings, so list order matters only when routes
            // collide, not for lookup.
            it.route
        }
}

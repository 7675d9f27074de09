/*
 * Defines the account switch navigation graph, whose only destination is also its start route.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import com.brivivio.zalratra.accountswitchimpl.presentation.destinations.AccountSwitchScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object AccountswitchNavGraph : NavGraphSpec {
    override val route = "accountswitch"

    override val startRoute: Route = AccountSwitchScreenDestination

    /**
     * Indexes destinations by their own route string; if two shared a route, only the last would
     * be kept.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf(
        AccountSwitchScreenDestination
    ).associateBy { it.route }
}

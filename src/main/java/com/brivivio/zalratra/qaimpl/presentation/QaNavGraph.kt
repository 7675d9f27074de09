/*
 * Declares the "qa" navigation graph for the compose-destinations library. It gives the graph's
 * route, the screen opened when the graph is entered and a map from each route string to its
 * destination.
 */
package com.brivivio.zalratra.qaimpl.presentation

import com.brivivio.zalratra.qaimpl.presentation.destinations.ComponentListScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.ComponentScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.ForceUpgradeAlertSettingsEditorScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.ForceUpgradeSettingsScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.KmpDemoScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.KrakenDScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.PersonRecordWebScreenDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.QaTypedDestination
import com.brivivio.zalratra.qaimpl.presentation.destinations.TriggerNotificationScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

/**
 * As a singleton object, the same graph instance is shared by every caller that registers or looks
 * up the QA graph.
 */
object QaNavGraph : NavGraphSpec {
    override val route: String = "qa"

    /**
     * Entering the graph without a specific target opens the force-upgrade settings screen, which
     * is also one of the destinations in the map below.
     */
    override val startRoute: Route = ForceUpgradeSettingsScreenDestination

    /**
     * The map is built from eight destinations keyed by their route. The list's element type
     * admits only QaTypedDestination values. If two shared a route, associateBy would keep only
     * the later one.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<QaTypedDestination<*>>(
        PersonRecordWebScreenDestination,
        ComponentListScreenDestination,
        ComponentScreenDestination,
        ForceUpgradeSettingsScreenDestination,
        TriggerNotificationScreenDestination,
        KmpDemoScreenDestination,
        KrakenDScreenDestination,
        ForceUpgradeAlertSettingsEditorScreenDestination,
    ).associateBy { it.route }
}

/*
 * Declares the notifications navigation graph under the route "notifications", indexes its two
 * destinations by route, and starts on the list screen.
 */
package com.brivivio.zalratra.notificationspresentation

import com.brivivio.zalratra.notificationspresentation.destinations.InformationalNotificationDetailScreenDestination
import com.brivivio.zalratra.notificationspresentation.destinations.NotificationListScreenDestination
import com.brivivio.zalratra.notificationspresentation.destinations.NotificationsTypedDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object NotificationsNavGraph : NavGraphSpec {
    override val route = "notifications"

    /**
     * associateBy keeps the last entry for a repeated route, so two destinations sharing a route
     * would leave only one of them in this map.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<NotificationsTypedDestination<*>>(
        InformationalNotificationDetailScreenDestination,
        NotificationListScreenDestination
    ).associateBy { it.route }

    override val startRoute: Route = NotificationListScreenDestination
}

/*
 * Declares the "notifications" navigation graph. It starts at the list screen and registers both
 * notification destinations, keyed by route.
 */
package com.brivivio.zalratra.notificationsimpl.presentation

import com.brivivio.zalratra.notificationsimpl.presentation.destinations.InformationalNotificationDetailScreenDestination
import com.brivivio.zalratra.notificationsimpl.presentation.destinations.NotificationListScreenDestination
import com.brivivio.zalratra.notificationsimpl.presentation.destinations.NotificationsTypedDestination
import com.ramcosta.composedestinations.spec.DestinationSpec
import com.ramcosta.composedestinations.spec.NavGraphSpec
import com.ramcosta.composedestinations.spec.Route

object NotificationsNavGraph : NavGraphSpec {
    override val route = "notifications"

    override val startRoute: Route = NotificationListScreenDestination

    /**
     * Each key is the destination's full route, for example
     * "informational_notification_detail_screen/{messageId}" for the detail screen and
     * "notification_list_screen" for the list. A destination not listed here is not part of this
     * graph.
     */
    override val destinationsByRoute: Map<String, DestinationSpec<*>> = listOf<NotificationsTypedDestination<*>>(
        InformationalNotificationDetailScreenDestination,
        NotificationListScreenDestination
    ).associateBy { it.route }
}

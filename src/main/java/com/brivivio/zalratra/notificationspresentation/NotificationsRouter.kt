/*
 * Maps each notifications destination from the shared navigation module to a concrete Direction
 * that can be navigated to.
 */
package com.brivivio.zalratra.notificationspresentation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.notificationspresentation.destinations.InformationalNotificationDetailScreenDestination
import com.brivivio.zalratra.notificationspresentation.destinations.NotificationListScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object NotificationsRouter : ModuleRouter<DestinationTo.Notifications> {
    override fun direction(destination: DestinationTo.Notifications): Direction {
        // The returned when has no else branch, so it must cover every subtype of
        // DestinationTo.Notifications, and a new subtype needs a branch here; the detail case
        // passes messageId into the destination.
        return when(destination) {
            is DestinationTo.Notifications.InformationalNotificationDetail ->
                InformationalNotificationDetailScreenDestination(destination.messageId)
            is DestinationTo.Notifications.Root ->
                NotificationListScreenDestination()
        }
    }
}

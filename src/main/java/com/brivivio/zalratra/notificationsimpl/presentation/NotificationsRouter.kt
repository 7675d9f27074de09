/*
 * Maps the module-level DestinationTo.Notifications requests onto this module's concrete Direction
 * objects. The detail request carries its messageId into the route.
 */
package com.brivivio.zalratra.notificationsimpl.presentation

import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ModuleRouter
import com.brivivio.zalratra.notificationsimpl.presentation.destinations.InformationalNotificationDetailScreenDestination
import com.brivivio.zalratra.notificationsimpl.presentation.destinations.NotificationListScreenDestination
import com.ramcosta.composedestinations.spec.Direction

object NotificationsRouter : ModuleRouter<DestinationTo.Notifications> {

    override fun direction(destination: DestinationTo.Notifications): Direction {
        // The when has no else, so it must cover every subtype of DestinationTo.Notifications.
        // Adding a subtype stops compilation here until a branch is added.
        return when (destination) {
            is DestinationTo.Notifications.Root -> NotificationListScreenDestination()
            is DestinationTo.Notifications.InformationalNotificationDetail -> InformationalNotificationDetailScreenDestination(
                destination.messageId
            )
        }
    }
}

/*
 * Defines the list screen destination, which takes no arguments. Its route is the plain base
 * route. invoke returns the object itself as the Direction. Content passes a navigator from the
 * dependency container to NotificationListScreen.
 */
package com.brivivio.zalratra.notificationsimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.notificationsimpl.presentation.list.NotificationListScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object NotificationListScreenDestination : NotificationsDirectionDestination {
    override val baseRoute = "notification_list_screen"

    override val route = baseRoute

    /**
     * Returning this works because the object is a DirectionDestinationSpec through
     * NotificationsDirectionDestination.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependenciesContainer = buildDependencies()

        NotificationListScreen(
            navigator = dependenciesContainer.require(),
        )
    }
}

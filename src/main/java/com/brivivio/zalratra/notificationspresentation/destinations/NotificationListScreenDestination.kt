/*
 * Describes the argument-free notification list screen and renders it with dependencies taken from
 * the destination scope.
 */
package com.brivivio.zalratra.notificationspresentation.destinations

import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.notificationspresentation.list.NotificationListScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

internal object NotificationListScreenDestination : NotificationsDirectionDestination {

    /**
     * Calling the object like a constructor returns the object itself, because a destination
     * without arguments is already a complete Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute = "notification_list_screen"

    override val route = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require throws at runtime if no ScreenNavigator or Injector dependency was provided.
        val dependencies = buildDependencies()
        NotificationListScreen(
            dependencies.require<ScreenNavigator>(),
            dependencies.require<Injector>()
        )
    }
}

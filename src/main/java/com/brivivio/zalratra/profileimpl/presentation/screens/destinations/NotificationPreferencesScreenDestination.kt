/*
 * Declares the notification preferences screen as a fixed-route destination with no arguments,
 * rendering it with one dependency taken from the navigation scope.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.profileimpl.presentation.screens.notifications.NotificationPreferencesScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object NotificationPreferencesScreenDestination : ProfileDirectionDestination {
    override val baseRoute: String
        get() = "notification_preferences_screen"
    override val route: String
        get() = "notification_preferences_screen"

    /**
     * Returning the object itself lets callers write NotificationPreferencesScreenDestination() to
     * get a Direction, the same way destinations with arguments are called.
     */
    operator fun invoke(): Direction = this

    @Composable
    override fun DestinationScope<Unit>.Content() {
        NotificationPreferencesScreen(buildDependencies().require())
    }
}

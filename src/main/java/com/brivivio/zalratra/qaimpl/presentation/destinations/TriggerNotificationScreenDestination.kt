/*
 * Registers the trigger notification screen as a QA navigation destination that takes no
 * arguments. Its content gets a ScreenNavigator from the destination's dependencies and passes it
 * to TriggerNotificationScreen.
 */
package com.brivivio.zalratra.qaimpl.presentation.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.qaimpl.presentation.notification.TriggerNotificationScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object TriggerNotificationScreenDestination: QaDirectionDestination {

    /**
     * With no arguments to fill in, the object itself is returned as the Direction.
     */
    operator fun invoke(): Direction = this

    override val baseRoute: String = "trigger_notification_screen"

    /**
     * The route matches baseRoute exactly because no argument placeholders are needed.
     */
    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        val dependencies = buildDependencies()
        // require fails at runtime if the dependencies hold no ScreenNavigator.
        TriggerNotificationScreen(
            navigator = dependencies.require<ScreenNavigator>(),
        )
    }
}

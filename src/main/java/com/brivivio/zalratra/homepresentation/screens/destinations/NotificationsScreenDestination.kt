/*
 * Registers the notifications screen as a navigation destination that takes no arguments. The
 * object itself is the Direction that callers navigate with. Its Content gives the screen a
 * navigator and an injector taken from the dependency container.
 */
package com.brivivio.zalratra.homepresentation.screens.destinations

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.homepresentation.screens.profile.notifications.NotificationsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction

object NotificationsScreenDestination : HomeDirectionDestination {

    operator fun invoke(): Direction = this

    override val baseRoute: String = "notifications_screen"

    override val route: String = baseRoute

    @Composable
    override fun DestinationScope<Unit>.Content() {
        // Each require looks up a dependency by its type, so the container built here must hold
        // both types.
        val dependencyContainer = buildDependencies()
        NotificationsScreen(
            dependencyContainer.require<AnyScreenNavigator>(),
            dependencyContainer.require<Injector>()
        )
    }
}
